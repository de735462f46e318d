package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 15: a page of open tasks.
 */
public class DRwlbs {

	/**
	 * Null, not empty, when the parsed object has no rows member.
	 */
	@Expose
	private ArrayList<DRwlb> rows;

	public ArrayList<DRwlb> getRows() {
		return rows;
	}

}
