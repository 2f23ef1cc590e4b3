// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): told when the content is pulled down.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
