/*
 * Returns, through a static create method, a new divider-decoration builder from the
 * recyclerviewflexibledivider library for the given context.
 */
package com.jaychang.widgets.nrv.itemdecoration;

import android.content.Context;

public class HorizontalDividerItemDecoration {

  public static com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder create(Context context) {
    return new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context);
  }
}
