/*
 * Holds one record shown by HuadanAdapter; every field is a string. used_time must hold whole
 * seconds as digits, because changeTime parses it with Integer.parseInt. used_money is printed
 * with a unit suffix appended.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DHuadan implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String created_time;
	@Expose
	private String used_money;
	@Expose
	private String used_time;
	@Expose
	private String called_no;

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public String getUsed_money() {
		return used_money;
	}

	public void setUsed_money(String used_money) {
		this.used_money = used_money;
	}

	public String getUsed_time() {
		return used_time;
	}

	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}

	public String getCalled_no() {
		return called_no;
	}

	public void setCalled_no(String called_no) {
		this.called_no = called_no;
	}

}
