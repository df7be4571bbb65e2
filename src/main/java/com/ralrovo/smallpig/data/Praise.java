/*
 * Holds who gave a praise: the praiser's code, name and avatar, each a String that stays null
 * until its setter is called. There is no logic beyond the accessors.
 */
package com.ralrovo.smallpig.data;

public class Praise {
	private String praiserCode;
	private String praiserName;
	private String praiserAvatar;
	public String getPraiserCode() {
		return praiserCode;
	}
	public void setPraiserCode(String praiserCode) {
		this.praiserCode = praiserCode;
	}
	public String getPraiserName() {
		return praiserName;
	}
	public void setPraiserName(String praiserName) {
		this.praiserName = praiserName;
	}
	public String getPraiserAvatar() {
		return praiserAvatar;
	}
	public void setPraiserAvatar(String praiserAvatar) {
		this.praiserAvatar = praiserAvatar;
	}
	
	
}
