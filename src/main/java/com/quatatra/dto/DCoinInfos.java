package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 10: the coins.
 */
public class DCoinInfos {

	/**
	 * Gson leaves this null when the answer has no data member.
	 */
	@Expose
	private DCoinInfo data;

	public DCoinInfo getData() {
		return data;
	}

}
