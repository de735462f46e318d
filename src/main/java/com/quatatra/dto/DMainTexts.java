/*
 * Gson target of the headline answer, where the outer data object wraps one nested text string.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

/**
 * Answer of action 27: the headline text.
 */
public class DMainTexts {

	@Expose
	private Text data;

	public Text getData() {
		return data;
	}

	public static class Text {
		@Expose
		private String text;

		public String getText() {
			return text;
		}
	}

}
