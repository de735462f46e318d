package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 6: a page of check-ins.
 */
public class DQdxqs {

	/**
	 * Null, not empty, when the parsed object has no rows member.
	 */
	@Expose
	private ArrayList<DQdxq> rows;

	public ArrayList<DQdxq> getRows() {
		return rows;
	}

}
