/*
 * Holds two balances read from JSON, money_balance as a float and time_balance as an int, both
 * marked @Expose so Gson still maps them when configured to require that annotation.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DCallMonkey implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private float money_balance;
	@Expose
	private int time_balance;

	public float getMoney_balance() {
		return money_balance;
	}

	public void setMoney_balance(float money_balance) {
		this.money_balance = money_balance;
	}

	public int getTime_balance() {
		return time_balance;
	}

	public void setTime_balance(int time_balance) {
		this.time_balance = time_balance;
	}

}
