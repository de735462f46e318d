package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 38: the call totals.
 */
public class DHuadanTotals {

	/**
	 * Gson leaves this null when the answer has no data member.
	 */
	@Expose
	private DHuadanTotal data;

	public DHuadanTotal getData() {
		return data;
	}

}
