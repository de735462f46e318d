/*
 * Wraps a single picture URL string, picurl, as a Serializable object mapped from JSON by Gson.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DJYImage implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String picurl;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
