/*
 * Describes one service offering in detail: identifiers, a bail rule id, a location object and
 * location text, city, price with unit, service content, intro, remark and time, skill code, a
 * work experience list and an image list. Members are plain accessor pairs with no validation. The
 * class is Serializable, so Java object serialization can write it, but that also needs every
 * non-null referenced object, such as the location and the list elements, to be serializable, or a
 * NotSerializableException is thrown.
 */
package com.ralrovo.smallpig.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LucrativeDetail implements Serializable {
	
	/**
	 * Primitive int, so it reads 0 when never set, while id below is a String and reads null.
	 */
	int bailRuleId;
	public int getBailRuleId() {
		return bailRuleId;
	}
	public void setBailRuleId(int bailRuleId) {
		this.bailRuleId = bailRuleId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	String id;
	
	public String getLucCode() {
		return lucCode;
	}

	public void setLucCode(String lucCode) {
		this.lucCode = lucCode;
	}

	String lucCode;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	Location location;
		
	public ArrayList<SkillWorkExp> getSkillWorkExp() {
		return skillWorkExp;
	}

	public void setSkillWorkExp(ArrayList<SkillWorkExp> skillWorkExp) {
		this.skillWorkExp = skillWorkExp;
	}

	/**
	 * Stays null until setSkillWorkExp is called, unlike skillImgList, which starts as an empty
	 * list.
	 */
	ArrayList<SkillWorkExp> skillWorkExp;
	
	public ArrayList<SkillImage> getSkillImgList() {
		return skillImgList;
	}

	public void setSkillImgList(ArrayList<SkillImage> skillImgList) {
		this.skillImgList = skillImgList;
	}

	/**
	 * Created empty at construction, so getSkillImgList returns null only if setSkillImgList is
	 * passed null. Callers may add images straight to the returned list.
	 */
	ArrayList<SkillImage> skillImgList = new ArrayList<>();
				
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private String city;
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLocationValue() {
		return locationValue;
	}

	public void setLocationValue(String locationValue) {
		this.locationValue = locationValue;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getSerContent() {
		return serContent;
	}

	public void setSerContent(String serContent) {
		this.serContent = serContent;
	}

	public String getSerIntro() {
		return serIntro;
	}

	public void setSerIntro(String serIntro) {
		this.serIntro = serIntro;
	}

	public String getSerRemark() {
		return serRemark;
	}

	public void setSerRemark(String serRemark) {
		this.serRemark = serRemark;
	}

	public String getSerTime() {
		return serTime;
	}

	public void setSerTime(String serTime) {
		this.serTime = serTime;
	}

	public String getSkillCode() {
		return skillCode;
	}

	public void setSkillCode(String skillCode) {
		this.skillCode = skillCode;
	}

	private String code;
	private String locationValue;
	private String price;
	/**
	 * Starts as an empty string rather than null, so appending the unit to a price in string
	 * concatenation adds no literal "null" when no unit was set.
	 */
	private String priceUnit="";
	private String serContent;
	private String serIntro;
	private String serRemark;
	private String serTime;
	private String skillCode;
	

}
