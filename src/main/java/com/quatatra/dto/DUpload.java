package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 19: the stored picture's path.
 */
public class DUpload {

	/**
	 * The answer's data must be a JSON string; anything else fails parsing, and Net reports -2.
	 */
	@Expose
	private String data;

	public String getData() {
		return data;
	}

}
