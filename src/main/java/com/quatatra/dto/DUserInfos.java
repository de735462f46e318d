package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 9: the user.
 */
public class DUserInfos {

	/**
	 * Matches the whole answer's data member, so parse with get2 or post2.
	 */
	@Expose
	private DUserInfo data;

	public DUserInfo getData() {
		return data;
	}

}
