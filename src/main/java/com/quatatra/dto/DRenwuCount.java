/*
 * Holds six task counters (todayNum, sumNum, goingNum, auditNum, finishNum and outNum) mapped from
 * JSON as ints marked @Expose. Missing keys read as 0. Nothing here ties the counters together, so
 * sumNum is not checked against the others.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DRenwuCount implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int todayNum;
	@Expose
	private int sumNum;
	@Expose
	private int goingNum;
	@Expose
	private int auditNum;
	@Expose
	private int finishNum;
	@Expose
	private int outNum;

	public int getTodayNum() {
		return todayNum;
	}

	public void setTodayNum(int todayNum) {
		this.todayNum = todayNum;
	}

	public int getSumNum() {
		return sumNum;
	}

	public void setSumNum(int sumNum) {
		this.sumNum = sumNum;
	}

	public int getGoingNum() {
		return goingNum;
	}

	public void setGoingNum(int goingNum) {
		this.goingNum = goingNum;
	}

	public int getAuditNum() {
		return auditNum;
	}

	public void setAuditNum(int auditNum) {
		this.auditNum = auditNum;
	}

	public int getFinishNum() {
		return finishNum;
	}

	public void setFinishNum(int finishNum) {
		this.finishNum = finishNum;
	}

	public int getOutNum() {
		return outNum;
	}

	public void setOutNum(int outNum) {
		this.outNum = outNum;
	}

}
