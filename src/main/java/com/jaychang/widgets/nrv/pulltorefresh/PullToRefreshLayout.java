/*
 * A refresh indicator that callers can show or hide.
 */
package com.jaychang.widgets.nrv.pulltorefresh;

public interface PullToRefreshLayout {

  void showRefreshing();

  void hideRefreshing();
}
