/*
 * One task record as parsed from JSON: an int id and tid, plus name, performance, createtime and
 * picurl strings. All of them are read-only through getters once parsed, and createtime stays a
 * raw string with no date parsing.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One task record of the user.
 */
public class DProgress implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int id;
	@Expose
	private int tid;
	@Expose
	private String name;
	@Expose
	private String performance;
	@Expose
	private String createtime;
	@Expose
	private String picurl;

	public int getId() {
		return id;
	}

	public int getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public String getPerformance() {
		return performance;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPicurl() {
		return picurl;
	}

}
