package com.scwang.smartrefresh.layout.listener;

// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): only the members this app calls.
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
