/*
 * One check-in row read from JSON: its createtime as a raw string and the int score attached to
 * it.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One check-in row.
 */
public class DQdxq implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String createtime;
	@Expose
	private int score;

	public String getCreatetime() {
		return createtime;
	}

	public int getScore() {
		return score;
	}

}
