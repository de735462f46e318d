/*
 * Holds one supporter row: nickname, phone and register time in @Expose fields, read only through
 * getters, and serializable so rows can be passed between components.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One supporter row.
 */
public class DJylb implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String nikename;
	@Expose
	private String tel;
	@Expose
	private String registertime;

	public String getNikename() {
		return nikename;
	}

	public String getTel() {
		return tel;
	}

	public String getRegistertime() {
		return registertime;
	}

}
