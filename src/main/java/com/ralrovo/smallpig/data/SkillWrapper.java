/*
 * Response holder that adds a list of SkillItem entries, in data, to whatever BaseData carries.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SkillWrapper extends BaseData {
    ArrayList<SkillItem> data;

    public ArrayList<SkillItem> getData() {
        return data;
    }

    public void setData(ArrayList<SkillItem> data) {
        this.data = data;
    }
}
