package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 17: the user's task records.
 */
public class DProgresss {

	/**
	 * Matches the whole answer's data member, so parse with get2 or post2.
	 */
	@Expose
	private ArrayList<DProgress> data;

	public ArrayList<DProgress> getData() {
		return data;
	}

}
