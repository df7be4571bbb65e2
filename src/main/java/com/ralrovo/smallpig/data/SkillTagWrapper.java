/*
 * A BaseData envelope whose data field is a list of SkillTag.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SkillTagWrapper extends BaseData {
    private ArrayList<SkillTag> data;

    public ArrayList<SkillTag> getData() {
        return data;
    }
}
