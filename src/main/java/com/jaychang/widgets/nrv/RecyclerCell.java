/*
 * Base for a list item that creates and binds its own ViewHolder and carries the number of grid
 * spans it fills. Two cells are equal when they share a class, which the adapter relies on to give
 * each class one view type.
 */
package com.jaychang.widgets.nrv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RecyclerCell {

  private String clazz;
  /**
   * Read by the grid span lookup in NRecyclerView.useGridMode; 1 fills a single column.
   */
  private int spanSize = 1;

  public RecyclerCell() {
    clazz = getClass().getSimpleName();
  }

  public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

  public int getSpanSize() {
    return spanSize;
  }

  public void setSpanSize(int spanSize) {
    this.spanSize = spanSize;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RecyclerCell that = (RecyclerCell) o;

    return clazz != null ? clazz.equals(that.clazz) : that.clazz == null;
  }

  @Override
  public int hashCode() {
    return clazz != null ? clazz.hashCode() : 0;
  }
}
