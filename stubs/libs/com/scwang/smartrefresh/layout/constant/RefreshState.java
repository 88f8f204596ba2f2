// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * None when idle, Refreshing from a refresh start until finishRefresh, Loading from a load-more
 * start until finishLoadMore.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
