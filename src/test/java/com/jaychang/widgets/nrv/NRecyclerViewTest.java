/*
 * Robolectric tests of NRecyclerView: view types, linear, horizontal and grid layouts, the empty,
 * loading and refresh views, and the spacing and divider decorations. Each test reaches the inner
 * RecyclerView by id. Children exist only after show() attaches the view and drains the main
 * looper, so tests on span sizes or visibility don't call it.
 */
package com.jaychang.widgets.nrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaychang.widgets.nrv.example.ExampleActivity.HeaderCell;
import com.jaychang.widgets.nrv.example.ExampleActivity.TextCell;
import com.jaychang.widgets.nrv.itemdecoration.GridSpacingItemDecoration;
import com.jaychang.widgets.nrv.itemdecoration.HorizontalDividerItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NRecyclerViewTest {

  /**
   * JUnit makes a new instance for each test method, so every test starts with an empty view that
   * is not attached.
   */
  private final Activity activity = Robolectric.setupActivity(Activity.class);
  private final NRecyclerView view = new NRecyclerView(activity);
  private final RecyclerView list = view.findViewById(R.id.nrv_recycler_view);

  private void addCells(int count) {
    for (int i = 0; i < count; i++) {
      view.addCell(new TextCell("row " + i));
    }
  }

  private void show() {
    activity.setContentView(view);
    // Running the queued main-looper work lets the pending layout pass create and place the
    // children.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private View child(int index) {
    return list.getChildAt(index);
  }

  /**
   * Asserts the span count the layout manager received and returns its lookup, so span sizes can
   * be queried by adapter position.
   */
  private GridLayoutManager.SpanSizeLookup grid(int spanCount) {
    GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();
    assertEquals(spanCount, manager.getSpanCount());
    return manager.getSpanSizeLookup();
  }

  @Test
  public void cellsShareViewTypesByClassAndCanBeRemoved() {
    RecyclerCell header = new HeaderCell("Header");
    TextCell a = new TextCell("a");
    TextCell b = new TextCell("b");
    view.addCell(header);
    view.addCell(a);
    view.addCell(b);
    show();
    String[] texts = {"Header", "a", "b"};
    for (int i = 0; i < texts.length; i++) {
      assertEquals(texts[i], ((TextView) child(i)).getText().toString());
    }
    // The header ends above the first row, so the default layout is vertical.
    assertTrue(child(0).getBottom() <= child(1).getTop());

    RecyclerView.Adapter adapter = view.getAdapter();
    // Cells of one class share a view type, and the HeaderCell subclass gets its own type.
    assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
    assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

    view.removeCell(b);
    // The relayout after the removal must run before the children are counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, list.getChildCount());
    assertSame(a, view.getCell(1));
    // Removing a cell by position returns the removed cell.
    assertSame(header, view.removeCell(0));
    assertEquals(1, adapter.getItemCount());
    view.clearAllCells();
    assertEquals(0, adapter.getItemCount());
  }

  @Test
  public void horizontalModeLaysRowsSideBySide() {
    view.useHorizontalLinearMode();
    addCells(2);
    show();
    assertEquals(child(0).getTop(), child(1).getTop());
    assertTrue(child(0).getRight() <= child(1).getLeft());
  }

  @Test
  public void gridModeTakesEachCellsSpanSize() {
    addCells(2);
    // The span size is set before useGridMode is called, and the lookup still reports it.
    view.getCell(1).setSpanSize(2);
    view.useGridMode(3);
    GridLayoutManager.SpanSizeLookup lookup = grid(3);
    assertEquals(1, lookup.getSpanSize(0));
    assertEquals(2, lookup.getSpanSize(1));
  }

  @Test
  public void gridSequenceFillsEachLineOnLcmSpans() {
    view.useGridModeWithSequence(2, 3);
    // For the sequence 2, 3 the grid has lcm 6 spans.
    GridLayoutManager.SpanSizeLookup lookup = grid(6);
    // Lines alternate between two cells of 6/2 = 3 spans and three cells of 6/3 = 2 spans, so
    // positions 0 to 7 read 3, 3, 2, 2, 2, 3, 3, 2. The lookup needs no cells to answer.
    int[] spans = {3, 3, 2, 2, 2, 3, 3, 2};
    for (int i = 0; i < spans.length; i++) {
      assertEquals(spans[i], lookup.getSpanSize(i));
    }
  }

  @Test
  public void emptyViewShowsOnlyWhenNothingIsLoadingOrRefreshing() {
    ViewGroup empty = view.findViewById(R.id.nrv_empty_view);
    view.setEmptyView(android.R.layout.simple_list_item_1);
    view.setEmptyView(new TextView(activity));
    // Both setEmptyView overloads add to the empty container rather than replace its content, so
    // it ends up with two children.
    assertEquals(2, empty.getChildCount());

    view.clearAllCells();
    assertEquals(View.VISIBLE, empty.getVisibility());
    view.addCell(new TextCell("a"));
    assertEquals(View.GONE, empty.getVisibility());
    view.removeCell(0);
    assertEquals(View.VISIBLE, empty.getVisibility());

    // While the loading view shows, an empty list keeps the empty view hidden; further down,
    // refreshing has the same effect.
    view.showLoadingView();
    view.clearAllCells();
    assertEquals(View.GONE, empty.getVisibility());

    view.hideLoadingView();
    view.enablePullToRefresh(() -> { });
    view.showRefreshing();
    view.clearAllCells();
    assertEquals(View.GONE, empty.getVisibility());
  }

  @Test
  public void loadingViewToggles() {
    View loading = view.findViewById(R.id.nrv_loading_view);
    View spinner = new View(activity);
    view.setLoadingView(spinner);
    view.showLoadingView();
    // The view that is passed in goes inside the nrv_loading_view container, and that container is
    // what toggles visibility.
    assertSame(loading, spinner.getParent());
    assertEquals(View.VISIBLE, loading.getVisibility());
    view.hideLoadingView();
    assertEquals(View.GONE, loading.getVisibility());
  }

  @Test
  public void pullToRefreshWorksOnlyOnceEnabled() {
    SwipeRefreshLayout swipe = view.findViewById(R.id.nrv_swipe_refresh);
    // Until enablePullToRefresh is called, the swipe layout is disabled and showRefreshing has no
    // effect.
    assertFalse(swipe.isEnabled());
    view.showRefreshing();
    assertFalse(swipe.isRefreshing());

    view.enablePullToRefresh(() -> { });
    assertTrue(swipe.isEnabled());
    addCells(2);
    // refresh removes every cell and turns the spinner on, so the empty view stays hidden even
    // though the list is empty.
    view.refresh();
    assertTrue(swipe.isRefreshing());
    assertEquals(0, view.getAdapter().getItemCount());
    assertEquals(View.GONE, view.findViewById(R.id.nrv_empty_view).getVisibility());
    view.hideRefreshing();
    assertFalse(swipe.isRefreshing());
  }

  @Test
  public void gridSpacingSplitsSpacingBetweenNeighbours() {
    // The decoration is never added to the view; getItemOffsets is called directly on the laid-out
    // children.
    GridSpacingItemDecoration spacing = GridSpacingItemDecoration.create(12);
    view.useGridMode(3);
    addCells(6);
    show();
    // left, top, right and bottom of the first, middle and last cell of both rows
    int[][] offsets = {
        {0, 12, 8, 12}, {4, 12, 4, 12}, {8, 12, 0, 12},
        {0, 0, 8, 12}, {4, 0, 4, 12}, {8, 0, 0, 12}};
    // With spacing 12 over 3 columns the values match left = c*12/3 and right = 12-(c+1)*12/3,
    // giving 0/8, 4/4 and 8/0. Only the first row gets a top of 12, and every row gets a bottom of
    // 12.
    Rect rect = new Rect();
    for (int i = 0; i < offsets.length; i++) {
      rect.setEmpty();
      spacing.getItemOffsets(rect, child(i), list, null);
      assertEquals(new Rect(offsets[i][0], offsets[i][1], offsets[i][2], offsets[i][3]), rect);
    }

    // After includeEdge, the outer sides get the full spacing: 12 left of column 0 and 12 right of
    // column 2.
    spacing.includeEdge();
    spacing.getItemOffsets(rect, child(0), list, null);
    assertEquals(12, rect.left);
    spacing.getItemOffsets(rect, child(2), list, null);
    assertEquals(12, rect.right);
  }

  @Test
  public void horizontalDividerSeparatesRows() {
    // Each call to create returns a new builder.
    assertNotSame(HorizontalDividerItemDecoration.create(activity),
        HorizontalDividerItemDecoration.create(activity));
    view.addItemDecoration(HorizontalDividerItemDecoration.create(activity).size(5).build());
    addCells(2);
    show();
    // The divider's 5-pixel bottom offset is the only gap between the rows.
    assertEquals(5, child(1).getTop() - child(0).getBottom());
  }
}
