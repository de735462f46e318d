package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 30: a page of feedback.
 */
public class DYjlbs {

	/**
	 * Null, not empty, when the parsed object has no rows member.
	 */
	@Expose
	private ArrayList<DYjlb> rows;

	public ArrayList<DYjlb> getRows() {
		return rows;
	}

}
