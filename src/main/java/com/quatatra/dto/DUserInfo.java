/*
 * The user's profile as Gson reads it: the strings nikename, sex, tel, mail, supportid and
 * registertime, and int counters such as coinNum, level, beanNum, supportNum, forwardNo and the
 * two read counts.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The user's info.
 */
public class DUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String nikename;
	@Expose
	private String sex;
	@Expose
	private String tel;
	@Expose
	private String mail;
	@Expose
	private String supportid;
	/**
	 * A missing numeric key leaves its int at 0, so zero can't be told apart from an absent value.
	 */
	@Expose
	private int coinNum;
	@Expose
	private int level;
	@Expose
	private int beanNum;
	@Expose
	private int supportNum;
	@Expose
	private int forwardNo;
	@Expose
	private int yestodayRead;
	@Expose
	private int thirtyRead;
	/**
	 * Kept as the raw string from the answer, with no date parsing here.
	 */
	@Expose
	private String registertime;

	public String getNikename() {
		return nikename;
	}

	public String getSex() {
		return sex;
	}

	public String getTel() {
		return tel;
	}

	public String getMail() {
		return mail;
	}

	public String getSupportid() {
		return supportid;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public int getLevel() {
		return level;
	}

	public int getBeanNum() {
		return beanNum;
	}

	public int getSupportNum() {
		return supportNum;
	}

	public int getForwardNo() {
		return forwardNo;
	}

	public int getYestodayRead() {
		return yestodayRead;
	}

	public int getThirtyRead() {
		return thirtyRead;
	}

	public String getRegistertime() {
		return registertime;
	}

}
