/*
 * Adapts a support-library SwipeRefreshLayout to PullToRefreshLayout by mapping show and hide onto
 * its refreshing flag.
 */
package com.jaychang.widgets.nrv.pulltorefresh;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipePullToRefreshLayout implements PullToRefreshLayout {

  private SwipeRefreshLayout swipeRefreshLayout;

  public SwipePullToRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public void showRefreshing() {
    // Setting the flag in code shows the spinner without calling the layout's own refresh
    // listener.
    swipeRefreshLayout.setRefreshing(true);
  }

  @Override
  public void hideRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
  }
}
