// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): what refresh listeners get to end a refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
