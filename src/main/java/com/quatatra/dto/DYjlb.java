/*
 * One feedback row: content, reply and createtime, all raw strings. Gson leaves reply null when
 * the answer lacks it.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One feedback row.
 */
public class DYjlb implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String content;
	@Expose
	private String reply;
	@Expose
	private String createtime;

	public String getContent() {
		return content;
	}

	public String getReply() {
		return reply;
	}

	public String getCreatetime() {
		return createtime;
	}

}
