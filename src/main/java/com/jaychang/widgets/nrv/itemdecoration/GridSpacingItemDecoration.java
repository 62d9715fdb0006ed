/*
 * Sets item offsets in a GridLayoutManager list so that columns get an even gap of the given pixel
 * spacing, optionally at the outer edges too. Rows get spacing below each item, and the first row
 * also gets spacing above. Span index, span size and row index come from the manager's span-size
 * lookup, so cells spanning several columns fit the scheme. Built with create, optionally followed
 * by includeEdge, then added to the RecyclerView.
 */
package com.jaychang.widgets.nrv.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int spacing;
  private boolean includeEdge;

  private GridSpacingItemDecoration(int spacingInPx) {
    this.spacing = spacingInPx;
  }

  public static GridSpacingItemDecoration create(int spacingInPx) {
    return new GridSpacingItemDecoration(spacingInPx);
  }

  public GridSpacingItemDecoration includeEdge() {
    this.includeEdge = true;
    return this;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Throws ClassCastException when the list uses any other layout manager.
    GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
    int spanCount = gridLayoutManager.getSpanCount();
    int pos = parent.getChildAdapterPosition(view); // item position

    int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(pos, spanCount);
    int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(pos);

    if (includeEdge) {
      // With spacing 12 and 3 single-span cells, the lefts are 12, 8 and 4 and the rights are 4, 8
      // and 12, so the outer edges and each gap between neighbours all get 12.
      outRect.left = spacing * (spanCount - spanIndex) / spanCount;
      outRect.right = spacing * (spanIndex + spanSize) / spanCount;
    } else {
      // With spacing 12 and 3 spans, the cells get left 0, 4 and 8 and right 8, 4 and 0, so
      // neighbours total 12, each cell loses 8 and the outer edges get none. Integer division may
      // drop a pixel.
      outRect.left = spacing * spanIndex / spanCount;
      outRect.right = spacing - spacing * (spanIndex + spanSize) / spanCount;
    }

    int rowIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(pos, spanCount);
    boolean firstRow = (rowIndex == 0);
    // Only the first row gets a top offset; later rows take their gap from the bottom offset of
    // the row above.
    if (firstRow) {
      outRect.top = spacing;
      outRect.bottom = spacing;
    } else {
      outRect.bottom = spacing;
    }
  }

}
