/*
 * Shows NRecyclerView as an app uses it. onCreate sets the empty view, the divider and the refresh
 * listener, adds the cells and only then sets the view as content. The listener works
 * synchronously: it clears the list, adds the same four cells again and stops the spinner before
 * it returns. TextCell and HeaderCell are public because the tests build cells from them and rely
 * on the two classes getting different view types.
 */
package com.jaychang.widgets.nrv.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaychang.widgets.nrv.NRecyclerView;
import com.jaychang.widgets.nrv.RecyclerCell;
import com.jaychang.widgets.nrv.itemdecoration.HorizontalDividerItemDecoration;
import com.jaychang.widgets.nrv.pulltorefresh.OnPullToRefreshListener;

/**
 * A header and three text rows, with a divider, an empty view and pull to refresh.
 */
public class ExampleActivity extends Activity {

  private NRecyclerView recyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    recyclerView = new NRecyclerView(this);
    TextView empty = new TextView(this);
    empty.setText("Nothing here");
    recyclerView.setEmptyView(empty);
    recyclerView.addItemDecoration(
        HorizontalDividerItemDecoration.create(this).color(Color.LTGRAY).size(2).build());
    recyclerView.enablePullToRefresh(new OnPullToRefreshListener() {
      @Override
      public void onRefresh() {
        // refresh clears the old cells first, so adding again does not duplicate the rows.
        recyclerView.refresh();
        addCells();
        // Hiding the spinner comes last, so the empty view stays hidden while the list is briefly
        // empty.
        recyclerView.hideRefreshing();
      }
    });
    addCells();
    setContentView(recyclerView);
  }

  private void addCells() {
    recyclerView.addCell(new HeaderCell("Fruits"));
    for (String fruit : new String[] {"Apple", "Banana", "Cherry"}) {
      recyclerView.addCell(new TextCell(fruit));
    }
  }

  public static class TextCell extends RecyclerCell {

    private final String text;

    public TextCell(String text) {
      this.text = text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // A new TextView is created for each holder; the text is applied only in onBindViewHolder.
      TextView view = new TextView(parent.getContext());
      view.setPadding(16, 16, 16, 16);
      // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
      return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(text);
    }
  }

  public static class HeaderCell extends TextCell {

    public HeaderCell(String text) {
      super(text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Reuses the parent's padded TextView and only enlarges the text.
      RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
      ((TextView) holder.itemView).setTextSize(24);
      return holder;
    }
  }
}
