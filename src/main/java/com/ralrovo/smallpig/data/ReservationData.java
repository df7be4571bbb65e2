/*
 * One page of Reservation entries plus isLastPage, which is read through the getter isIsLastPage.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class ReservationData {
    private boolean isLastPage;
    private ArrayList<Reservation> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public ArrayList<Reservation> getList() {
        return list;
    }
}
