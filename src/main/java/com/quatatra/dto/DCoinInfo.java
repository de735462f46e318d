/*
 * Groups coin figures parsed from JSON with Gson: four string fields, three coin counts and a list
 * of DPrize entries. Only fields marked @Expose are mapped when Gson requires that annotation.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DCoinInfo {

	@Expose
	private String share;
	@Expose
	private String hasshare;
	@Expose
	private String capital;
	@Expose
	private String hascapital;
	/**
	 * The coin counts are boxed Integer, so a key missing from the JSON leaves them null, and
	 * unboxing one into an int then throws NullPointerException; check for null before doing
	 * arithmetic.
	 */
	@Expose
	private Integer sumCoin;
	@Expose
	private Integer usedCoin;
	@Expose
	private Integer restCoin;
	@Expose
	private ArrayList<DPrize> prizeList;

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getHasshare() {
		return hasshare;
	}

	public void setHasshare(String hasshare) {
		this.hasshare = hasshare;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getHascapital() {
		return hascapital;
	}

	public void setHascapital(String hascapital) {
		this.hascapital = hascapital;
	}

	public Integer getSumCoin() {
		return sumCoin;
	}

	public void setSumCoin(Integer sumCoin) {
		this.sumCoin = sumCoin;
	}

	public Integer getUsedCoin() {
		return usedCoin;
	}

	public void setUsedCoin(Integer usedCoin) {
		this.usedCoin = usedCoin;
	}

	public Integer getRestCoin() {
		return restCoin;
	}

	public void setRestCoin(Integer restCoin) {
		this.restCoin = restCoin;
	}

	public ArrayList<DPrize> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(ArrayList<DPrize> prizeList) {
		this.prizeList = prizeList;
	}

}
