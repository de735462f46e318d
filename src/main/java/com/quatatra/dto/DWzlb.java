/*
 * An article row read by Gson: id, title, des, content (per the class note, the article page
 * path), createtime and forwardNum. Only getters are offered, so the row is read-only once parsed.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One article row; content is the article page path.
 */
public class DWzlb implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int id;
	@Expose
	private String title;
	@Expose
	private String des;
	@Expose
	private String content;
	@Expose
	private String createtime;
	@Expose
	private int forwardNum;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDes() {
		return des;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getForwardNum() {
		return forwardNum;
	}

}
