/*
 * Contact row for a list that mixes label rows, app users and plain phone contacts, with type
 * choosing the kind. The three short constructors each fix the type and fill only the fields that
 * kind uses. The seven-argument one takes every value as given. Fields a constructor does not
 * touch stay null.
 */
package com.ralrovo.smallpig.data.extra;

public class Contacts {
    public static int TYPE_LABEL = 0;
    public static int TYPE_SMALL_PIG = 1;
    public static int TYPE_NORMAL_CONTACTS = 2;

    int type;// 0:是标签; 1.是小猪用户; 2.不是小猪用户
    String phoneNumber;
    String phoneName;
    String distance;
    String smallPigName;
    String photo;
    String code;

    /**
     * Label row: the single string goes into phoneName; every other string field stays null.
     */
    public Contacts(String phoneName) {
        this.phoneName = phoneName;
        type = TYPE_LABEL;
    }

    /**
     * App-user row: name goes to smallPigName, not phoneName, and phoneNumber stays null.
     */
    public Contacts(String name, String phoneName, String distance, String photo, String code) {
        this.smallPigName = name;
        this.phoneName = phoneName;
        this.distance = distance;
        this.photo = photo;
        type = TYPE_SMALL_PIG;
        this.code = code;
    }

    /**
     * Plain contact row: the name lands in phoneName, so phoneName is the display name for this
     * kind and a second name for app users.
     */
    public Contacts(String name, String phoneNumber) {
        this.phoneName = name;
        this.phoneNumber = phoneNumber;
        type = TYPE_NORMAL_CONTACTS;
    }

    /**
     * @param code 用户的Code
     */
    public Contacts(int type, String phoneNumber, String phoneName, String distance, String smallPigName, String photo, String code) {
        // Copies type verbatim with no check that it is one of the three constants.
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.phoneName = phoneName;
        this.distance = distance;
        this.smallPigName = smallPigName;
        this.photo = photo;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSmallPigName() {
        return smallPigName;
    }

    public void setSmallPigName(String smallPigName) {
        this.smallPigName = smallPigName;
    }

}
