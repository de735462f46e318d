package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of action 31: a page of special rewards.
 */
public class DTsjjs {

	/**
	 * Callers must check for null before iterating; a missing rows member leaves it null.
	 */
	@Expose
	private ArrayList<DTsjj> rows;

	public ArrayList<DTsjj> getRows() {
		return rows;
	}

}
