// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the labels of a refresh indicator.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
