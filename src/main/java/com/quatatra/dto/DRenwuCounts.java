package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 14: the task counts.
 */
public class DRenwuCounts {

	/**
	 * Matches the whole answer's data member; get would strip that level.
	 */
	@Expose
	private DRenwuCount data;

	public DRenwuCount getData() {
		return data;
	}

}
