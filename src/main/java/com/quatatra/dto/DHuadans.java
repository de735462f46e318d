package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 37: a page of call records.
 */
public class DHuadans {

	/**
	 * Gson leaves this null, not empty, when the answer has no rows member.
	 */
	@Expose
	private ArrayList<DHuadan> rows;

	public ArrayList<DHuadan> getRows() {
		return rows;
	}

}
