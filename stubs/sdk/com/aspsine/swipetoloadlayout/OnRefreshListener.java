package com.aspsine.swipetoloadlayout;

/** Stand-in for the SwipeToLoadLayout library's refresh callback. */
public interface OnRefreshListener {
    void onRefresh();
}
