package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 26: the supporters screen pictures.
 */
public class DJYImages {

	/**
	 * Gson leaves this null, not empty, when the answer has no data member.
	 */
	@Expose
	private ArrayList<DJYImage> data;

	public ArrayList<DJYImage> getData() {
		return data;
	}

}
