/*
 * Holds a ranking response: level and prize as ints, plus rankingList, the DPaiming1Data list that
 * PaimingAdapter takes through its constructor or setList. rankingList stays null if the JSON
 * lacks it.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class DPaiming1 implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int level;
	@Expose
	private int prize;
	@Expose
	private ArrayList<DPaiming1Data> rankingList;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPrize() {
		return prize;
	}

	public void setPrize(int prize) {
		this.prize = prize;
	}

	public ArrayList<DPaiming1Data> getRankingList() {
		return rankingList;
	}

	public void setRankingList(ArrayList<DPaiming1Data> rankingList) {
		this.rankingList = rankingList;
	}

}
