/*
 * Plain holder for the role data the game submits: seventeen string fields, each with a getter and
 * setter, no checks, and all null until set.
 */
package com.pelmetia.sdk.core.model;

/**
 * 游戏传入的角色信息
 */
public class SYRoleInfo {

	/**
	 * A single string, not a list; its format is not checked here.
	 */
	private String friendList;

	/**
	 * Numeric values such as this one, fightValue and roleLevel are stored as text, so a
	 * non-number is accepted.
	 */
	private String moneyNum;

	/**
	 * A text code such as "0"; nothing here rejects null or an unknown code.
	 */
	private String gender;

	private String fightValue;

	private String partyId;

	private String partyName;

	private String partyRoleName;

	private String roleName;

	private String partyRoleId;

	/**
	 * Text, so no time format or unit is enforced.
	 */
	private String roleCreateTime;

	private String profession;

	private String professionId;

	private String roleLevel;

	private String roleId;

	private String serverId;

	private String serverName;

	private String vip;

	public String getFriendList() {
		return friendList;
	}

	public void setFriendList(String friendList) {
		this.friendList = friendList;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFightValue() {
		return fightValue;
	}

	public void setFightValue(String fightValue) {
		this.fightValue = fightValue;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getPartyRoleId() {
		return partyRoleId;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getProfessionId() {
		return professionId;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
