package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One ad: a picture path and the paths of its pager pictures.
 */
public class DMainAd implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String picurl;
	/**
	 * Gson leaves this null, not empty, when the answer has no picarr member.
	 */
	@Expose
	private ArrayList<String> picarr;

	public String getPicurl() {
		return picurl;
	}

	public ArrayList<String> getPicarr() {
		return picarr;
	}

}
