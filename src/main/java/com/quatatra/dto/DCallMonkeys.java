package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 35: the call balance.
 */
public class DCallMonkeys {

	/**
	 * Gson leaves this null when the answer has no data member.
	 */
	@Expose
	private DCallMonkey data;

	public DCallMonkey getData() {
		return data;
	}

}
