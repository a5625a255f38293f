// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout as listeners and creators see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setEnableRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh as if pulled (header shown, listener called after delayed ms); false when disabled or busy. */
    boolean autoRefresh(int delayed);

    void finishRefresh(boolean success);

    void finishLoadMore(boolean success);

    boolean isRefreshing();
}
