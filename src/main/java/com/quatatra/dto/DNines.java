package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 11: the supporter stages.
 */
public class DNines {

	/**
	 * Matches the whole answer's data member, so parse with get2 or post2.
	 */
	@Expose
	private DNine data;

	public DNine getData() {
		return data;
	}

}
