/*
 * One open task as Gson reads it: an int id plus name, content, performance, outdate and picurl
 * strings. Only getters are offered, so a row is read-only after parsing.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One open task.
 */
public class DRwlb implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int id;
	@Expose
	private String name;
	@Expose
	private String content;
	@Expose
	private String performance;
	@Expose
	private String outdate;
	@Expose
	private String picurl;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getPerformance() {
		return performance;
	}

	public String getOutdate() {
		return outdate;
	}

	public String getPicurl() {
		return picurl;
	}

}
