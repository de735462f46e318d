package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 12: a page of the FAQ.
 */
public class DProblems {

	/**
	 * Null, not empty, when the parsed object has no rows member.
	 */
	@Expose
	private ArrayList<DProblem> rows;

	public ArrayList<DProblem> getRows() {
		return rows;
	}

}
