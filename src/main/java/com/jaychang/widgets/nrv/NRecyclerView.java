/*
 * Wraps a RecyclerView in a FrameLayout, alongside an empty view, a loading view and a
 * SwipeRefreshLayout that all come from one inflated layout, and passes cell operations to a
 * private RecyclerAdapter. Each adapter change sends a full-change notification, and an observer
 * turns it into a re-check of the empty view. That check reads the isLoading and isRefreshing
 * flags, which the loading and refreshing methods set. Mode methods swap the RecyclerView's layout
 * manager, and the vertical list is installed at construction. Pull-to-refresh stays disabled
 * until enablePullToRefresh supplies a listener.
 */
package com.jaychang.widgets.nrv;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jaychang.widgets.nrv.pulltorefresh.OnPullToRefreshListener;
import com.jaychang.widgets.nrv.pulltorefresh.PullToRefreshLayout;
import com.jaychang.widgets.nrv.pulltorefresh.SwipePullToRefreshLayout;

import java.util.ArrayList;

public class NRecyclerView extends FrameLayout {

  private RecyclerAdapter adapter;
  private RecyclerView recyclerView;
  private RecyclerView.LayoutManager layoutManager;

  private SwipeRefreshLayout swipeRefreshLayout;
  private FrameLayout emptyView;
  private FrameLayout loadingView;

  private PullToRefreshLayout pullToRefreshLayout;
  private OnPullToRefreshListener onPullToRefreshListener;
  private boolean isRefreshing;
  private boolean isLoading;
  private int spanCount = 1;

  public NRecyclerView(Context context) {
    this(context, null, 0);
  }

  public NRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init();
  }

  /**
   * The views must exist before a mode is chosen, because each mode method sets its layout manager
   * on recyclerView.
   */
  private void init() {
    setupViews();
    useVerticalLinearMode();
  }

  private void setupViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.nrv_nrecyclerview, this, true);

    // recyclerview
    recyclerView = findViewById(R.id.nrv_recycler_view);
    adapter = new RecyclerAdapter();
    recyclerView.setAdapter(adapter);

    // Every change to the cells sends a full-change notification, which re-checks the empty view.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        setupEmptyView();
      }
    });

    // other views
    emptyView = findViewById(R.id.nrv_empty_view);
    loadingView = findViewById(R.id.nrv_loading_view);
    swipeRefreshLayout = findViewById(R.id.nrv_swipe_refresh);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        onPullToRefreshListener.onRefresh();
      }
    });

    // Kept off so the gesture cannot reach onRefresh while onPullToRefreshListener is still null.
    swipeRefreshLayout.setEnabled(false);
  }

  /**
   * Replaces any earlier layout manager; a span-size lookup from an earlier grid mode is dropped
   * along with its manager.
   */
  public void useVerticalLinearMode() {
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    layoutManager.setAutoMeasureEnabled(true);
    recyclerView.setLayoutManager(layoutManager);
  }

  public void useHorizontalLinearMode() {
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    layoutManager.setAutoMeasureEnabled(true);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Each cell's own span size, 1 unless set, decides how many of the spanCount columns it fills.
   */
  public void useGridMode(final int spanCount) {
    layoutManager = new GridLayoutManager(getContext(), spanCount);
    layoutManager.setAutoMeasureEnabled(true);
    recyclerView.setLayoutManager(layoutManager);

    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return adapter.getCell(position).getSpanSize();
      }
    });
  }

  /**
   * With lines of 2 and 3 items and a span count of 6, spans are 3,3 then 2,2,2, so each line
   * fills one row. Positions past the summed counts repeat the sequence.
   */
  public void useGridModeWithSequence(final int firstItemPerLine, int... otherItemPerLine) {
    final int lcm = Utils.lcm(Utils.toIntsArray(firstItemPerLine, otherItemPerLine));
    layoutManager = new GridLayoutManager(getContext(), lcm);
    layoutManager.setAutoMeasureEnabled(true);
    recyclerView.setLayoutManager(layoutManager);

    final ArrayList<Integer> sequenceList = new ArrayList<>();

    // With lines of 1 and 2 items the lcm is 2 and the sequence is 2, 1, 1: one full-width item,
    // then two half-width ones, and position 3 maps back to index 0.
    for (int i = 0; i< firstItemPerLine; i++) {
      sequenceList.add(lcm / firstItemPerLine);
    }

    for (int i = 0; i < otherItemPerLine.length; i++) {
      int item = otherItemPerLine[i];
      for (int j = 0; j < item; j++) {
        sequenceList.add(lcm / item);
      }
    }

    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return sequenceList.get(position % sequenceList.size());
      }
    });
  }

  /**
   * This view is passed as parent so the layout's params are resolved, but the result goes into
   * the emptyView container; each call adds another child rather than replacing one.
   */
  public void setEmptyView(@LayoutRes int layoutRes) {
    View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    emptyView.addView(view);
  }

  public void setEmptyView(View emptyView) {
    this.emptyView.addView(emptyView);
  }

  /**
   * Runs only from the adapter observer, so showLoadingView, hideLoadingView or the refreshing
   * methods alone leave the empty view as it is until the cells next change.
   */
  private void setupEmptyView() {
    if (adapter.getItemCount() <= 0 && // empty
        !isLoading &&
        !isRefreshing) {
      emptyView.setVisibility(VISIBLE);
    } else {
      emptyView.setVisibility(GONE);
    }
  }

  public void setLoadingView(@LayoutRes int layoutRes) {
    View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    loadingView.addView(view);
  }

  public void setLoadingView(View loadingView) {
    this.loadingView.addView(loadingView);
  }

  public void showLoadingView() {
    isLoading = true;
    loadingView.setVisibility(VISIBLE);
  }

  public void hideLoadingView() {
    isLoading = false;
    loadingView.setVisibility(GONE);
  }

  public void enablePullToRefresh(OnPullToRefreshListener onPullToRefreshListener) {
    pullToRefreshLayout = new SwipePullToRefreshLayout(swipeRefreshLayout);
    swipeRefreshLayout.setEnabled(true);
    this.onPullToRefreshListener = onPullToRefreshListener;
  }

  /**
   * Sets isRefreshing before clearing so the notification from the clear keeps the empty view
   * hidden; without pull-to-refresh the flag stays false and the empty view appears.
   */
  public void refresh() {
    showRefreshing();
    clearAllCells();
  }

  public void showRefreshing() {
    // Does nothing, the flag included, until enablePullToRefresh has created the layout.
    if (pullToRefreshLayout != null) {
      isRefreshing = true;
      pullToRefreshLayout.showRefreshing();
    }
  }

  public void hideRefreshing() {
    if (pullToRefreshLayout != null) {
      isRefreshing = false;
      pullToRefreshLayout.hideRefreshing();
    }
  }

  public void addCell(RecyclerCell cell) {
    adapter.addCell(cell);
  }

  public void removeCell(RecyclerCell cell) {
    adapter.removeCell(cell);
  }

  public RecyclerCell removeCell(int pos) {
    return adapter.removeCell(pos);
  }

  public RecyclerCell getCell(int pos) {
    return adapter.getCell(pos);
  }

  public void clearAllCells() {
    adapter.clear();
  }

  public RecyclerView.Adapter getAdapter() {
    return recyclerView.getAdapter();
  }

  public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
    recyclerView.addItemDecoration(itemDecoration);
  }

}
