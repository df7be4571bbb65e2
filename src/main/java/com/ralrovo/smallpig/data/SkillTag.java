/*
 * A skill tag with id, name, code, imgUrl and drawRedId. id, name and drawRedId have setters, so
 * tags can also be built or edited in code, while code and imgUrl are read-only.
 */
package com.ralrovo.smallpig.data;

public class SkillTag {
    private int id;
    private String name;
    private String code;
    private String imgUrl;
    private int drawRedId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDrawRedId() {
        return drawRedId;
    }

    public void setDrawRedId(int drawRedId) {
        this.drawRedId = drawRedId;
    }
}
