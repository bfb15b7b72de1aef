package com.scwang.smartrefresh.layout.api;

// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): only the members this app calls.
// The app passes it along as a type only.
public interface RefreshKernel {
}
