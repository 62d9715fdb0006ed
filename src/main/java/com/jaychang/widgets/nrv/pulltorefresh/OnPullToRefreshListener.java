/*
 * Callback that runs when a pull-to-refresh gesture completes.
 */
package com.jaychang.widgets.nrv.pulltorefresh;

public interface OnPullToRefreshListener {

  void onRefresh();
}
