/*
 * Holds five values per entry (id, typename, prize, isget and ranking), mapped from JSON and
 * Serializable. When a key is absent, the int fields default to 0 and typename to null, so callers
 * cannot tell a missing value from a real 0.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DTsjj implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private int id;
	@Expose
	private String typename;
	@Expose
	private int prize;
	@Expose
	private int isget;
	@Expose
	private int ranking;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public int getPrize() {
		return prize;
	}

	public void setPrize(int prize) {
		this.prize = prize;
	}

	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

}
