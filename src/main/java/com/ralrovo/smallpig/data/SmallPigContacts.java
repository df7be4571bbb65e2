/*
 * Holds two separate contact lists, one of registered and one of unregistered users.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SmallPigContacts {
    /**
     * Both lists start null rather than empty, so callers must check before iterating.
     */
    ArrayList<RegisterUser> registerUserList;
    ArrayList<UnRegisterUser> unregisteredUserList;

    public ArrayList<RegisterUser> getRegisterUserList() {
        return registerUserList;
    }

    public void setRegisterUserList(ArrayList<RegisterUser> registerUserList) {
        this.registerUserList = registerUserList;
    }

    public ArrayList<UnRegisterUser> getUnregisteredUserList() {
        return unregisteredUserList;
    }

    public void setUnregisteredUserList(ArrayList<UnRegisterUser> unregisteredUserList) {
        this.unregisteredUserList = unregisteredUserList;
    }


}
