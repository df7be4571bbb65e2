/*
 * Read-only holder of a demand's user list and of the owner's entry; no setters or constructors
 * are declared, so the values are only read through getters.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * Users found for a demand (listUser) around the demand's owner (userESDTO).
 */
public class UserByDemand {
    private ArrayList<ListUserEntity> listUser;
    private ListUserEntity userESDTO;

    public ArrayList<ListUserEntity> getListUser() {
        return listUser;
    }

    public ListUserEntity getUserESDTO() {
        return userESDTO;
    }

    /**
     * One user entry; the same type serves both the list items and the owner.
     */
    public static class ListUserEntity {
        private String avatar;
        private String nickName;
        private String code;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCode() {
            return code;
        }
    }
}
