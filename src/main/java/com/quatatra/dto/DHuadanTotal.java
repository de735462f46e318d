/*
 * Holds summary totals of time and money, kept as strings, plus a nested DUserInfo object parsed
 * from the same JSON. The fields carry @Expose so Gson maps them when it requires that annotation.
 * The class is not Serializable, so it cannot be passed as a Serializable Intent extra the way
 * DHuadan can.
 */
package com.quatatra.dto;

import com.google.gson.annotations.Expose;

public class DHuadanTotal {
	@Expose
	private String totalCostumeTime;
	@Expose
	private String totalCostumeMoney;
	@Expose
	private String totalRechargeTime;
	@Expose
	private String totalRechargeMoney;
	@Expose
	private DUserInfo userInfo;

	public String getTotalCostumeTime() {
		return totalCostumeTime;
	}

	public void setTotalCostumeTime(String totalCostumeTime) {
		this.totalCostumeTime = totalCostumeTime;
	}

	public String getTotalCostumeMoney() {
		return totalCostumeMoney;
	}

	public void setTotalCostumeMoney(String totalCostumeMoney) {
		this.totalCostumeMoney = totalCostumeMoney;
	}

	public String getTotalRechargeTime() {
		return totalRechargeTime;
	}

	public void setTotalRechargeTime(String totalRechargeTime) {
		this.totalRechargeTime = totalRechargeTime;
	}

	public String getTotalRechargeMoney() {
		return totalRechargeMoney;
	}

	public void setTotalRechargeMoney(String totalRechargeMoney) {
		this.totalRechargeMoney = totalRechargeMoney;
	}

	public DUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(DUserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
