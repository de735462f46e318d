package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 28: a page of supporters.
 */
public class DJylbs {

	/**
	 * Gson leaves this null, not empty, when the answer has no rows member.
	 */
	@Expose
	private ArrayList<DJylb> rows;

	public ArrayList<DJylb> getRows() {
		return rows;
	}

}
