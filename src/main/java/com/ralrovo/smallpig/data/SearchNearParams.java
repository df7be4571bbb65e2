/*
 * Read-only filter values: city, ageRange as a string, gender as an int, and lists of Integer
 * levels and String skills. levelList holds boxed Integer values, so its elements may be null.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SearchNearParams {
    private String city;
    private String ageRange;
    private int gender;
    private ArrayList<Integer> levelList;
    private ArrayList<String> skillList;

    public String getCity() {
        return city;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public int getGender() {
        return gender;
    }

    public ArrayList<Integer> getLevelList() {
        return levelList;
    }

    public ArrayList<String> getSkillList() {
        return skillList;
    }
}
