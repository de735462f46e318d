/*
 * Holds three int values (level, need and count) mapped from JSON; because they are primitives,
 * any key absent from the data leaves its field at 0.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DNine implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int level;
	@Expose
	private int need;
	@Expose
	private int count;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNeed() {
		return need;
	}

	public void setNeed(int need) {
		this.need = need;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
