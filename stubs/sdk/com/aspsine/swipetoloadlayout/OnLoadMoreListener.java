package com.aspsine.swipetoloadlayout;

/** Stand-in for the SwipeToLoadLayout library's load-more callback. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
