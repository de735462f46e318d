package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Answer of actions 2 and 21: the ads.
 */
public class DMainAds {

	/**
	 * Gson leaves this null, not empty, when the answer has no data member.
	 */
	@Expose
	private ArrayList<DMainAd> data;

	public ArrayList<DMainAd> getData() {
		return data;
	}

}
