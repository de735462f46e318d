/*
 * Holds one ranking row, and PaimingAdapter picks which fields to show by its index. Index 0 and 3
 * use level, supportnum, cheat and prize. Index 1 uses score, days, maxdays and prize. Index 2
 * uses forwardNum, coin and prize. nikename fills the second column in every mode. Every number is
 * a primitive int, so a missing key reads as 0 and shows as "0" in its column.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DPaiming1Data implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int score;
	@Expose
	private int coin;
	@Expose
	private int level;
	@Expose
	private int days;
	@Expose
	private int maxdays;
	@Expose
	private int forwardNum;
	@Expose
	private String nikename;
	@Expose
	private int supportnum;
	@Expose
	private int cheat;
	@Expose
	private int prize;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getMaxdays() {
		return maxdays;
	}

	public void setMaxdays(int maxdays) {
		this.maxdays = maxdays;
	}

	public int getForwardNum() {
		return forwardNum;
	}

	public void setForwardNum(int forwardNum) {
		this.forwardNum = forwardNum;
	}

	public String getNikename() {
		return nikename;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public int getSupportnum() {
		return supportnum;
	}

	public void setSupportnum(int supportnum) {
		this.supportnum = supportnum;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getCheat() {
		return cheat;
	}

	public void setCheat(int cheat) {
		this.cheat = cheat;
	}

	public int getPrize() {
		return prize;
	}

	public void setPrize(int prize) {
		this.prize = prize;
	}

}
