package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 3: a page of articles.
 */
public class DWzlbs {

	@Expose
	private ArrayList<DWzlb> rows;

	public ArrayList<DWzlb> getRows() {
		return rows;
	}

}
