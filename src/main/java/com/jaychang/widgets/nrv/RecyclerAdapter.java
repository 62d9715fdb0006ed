/*
 * Keeps the ordered list of cells plus a second list holding one representative per cell class,
 * and uses that representative's index as the view type. RecyclerView asks for a view type, lets
 * the representative create the holder, and sends binding to the cell at the position. Each change
 * calls notifyDataSetChanged, which NRecyclerView observes.
 */
package com.jaychang.widgets.nrv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private ArrayList<RecyclerCell> cells = new ArrayList<>();
  /**
   * Never shrinks, so view types stay stable after cells are removed.
   */
  private ArrayList<RecyclerCell> cellTypes = new ArrayList<>();

  public RecyclerAdapter() {
    super();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return cellTypes.get(viewType).onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    cells.get(position).onBindViewHolder(holder, position);
  }

  @Override
  public int getItemCount() {
    return cells.size();
  }

  @Override
  public int getItemViewType(int position) {
    return cellTypes.indexOf(cells.get(position));
  }

  void addCell(RecyclerCell cell) {
    cells.add(cell);

    // contains uses equals, so a later cell of the same class reuses the first one's type and
    // holder creation.
    if (!cellTypes.contains(cell)) {
      cellTypes.add(cell);
    }
    notifyDataSetChanged();
  }

  void removeCell(RecyclerCell cell) {
    // Cells of one class are equal, so match this very cell and not the first of its class.
    cells.removeIf(c -> c == cell);
    notifyDataSetChanged();
  }

  RecyclerCell removeCell(int pos) {
    // An out-of-range pos throws from ArrayList before any notification is sent.
    RecyclerCell cell = cells.remove(pos);
    notifyDataSetChanged();
    return cell;
  }

  RecyclerCell getCell(int pos) {
    return cells.get(pos);
  }

  void clear() {
    cells.clear();
    notifyDataSetChanged();
  }

}
