package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of actions 22 to 25: a ranking.
 */
public class DPaiming1s {

	/**
	 * This is the whole answer's data member, and get already strips that level.
	 */
	@Expose
	private DPaiming1 data;

	public DPaiming1 getData() {
		return data;
	}

}
