/*
 * Runs the example end to end. It launches ExampleActivity, reads the four rows, then sends a
 * downward drag to the swipe layout so that the layout fires the refresh listener. It checks that
 * the same rows come back, that the spinner has stopped and that the empty view is hidden. rows()
 * collects the text of each laid-out child in order.
 */
package com.jaychang.widgets.nrv.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaychang.widgets.nrv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the example as an app would and prints the text of each row on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

  @Test
  public void showsCellsAsRowsAndRefreshesOnSwipe() throws Exception {
    ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
    // Drains the main looper so the list lays out before its rows are read.
    shadowOf(Looper.getMainLooper()).idle();
    List<String> rows = Arrays.asList("Fruits", "Apple", "Banana", "Cherry");
    assertEquals(rows, rows(activity));

    // Pull the list down past the refresh distance.
    SwipeRefreshLayout swipe = activity.findViewById(R.id.nrv_swipe_refresh);
    // Every event shares one timestamp; only the y position changes.
    long t = SystemClock.uptimeMillis();
    swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
    // Moves from y 10 to y 400 in steps of 20, a drag of 390 pixels.
    for (int y = 20; y <= 400; y += 20) {
      swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    // On release the spinner is on, but the listener has not run yet, so the rows are unchanged at
    // this point.
    assertTrue(swipe.isRefreshing());
    // Robolectric draws no frames, so end the spinner's animation as the next frame would.
    Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
    // onAnimationEnd is protected on View, so reflection is needed to call it.
    onAnimationEnd.setAccessible(true);
    // Ending that animation makes the layout call the refresh listener, which rebuilds the rows
    // and hides refreshing.
    onAnimationEnd.invoke(swipe.getChildAt(1));
    shadowOf(Looper.getMainLooper()).idle();

    // The rows were cleared and the same four added back, so they match the first read.
    assertEquals(rows, rows(activity));
    assertFalse(swipe.isRefreshing());
    assertEquals(View.GONE, activity.findViewById(R.id.nrv_empty_view).getVisibility());
  }

  private static List<String> rows(ExampleActivity activity) {
    RecyclerView list = activity.findViewById(R.id.nrv_recycler_view);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(((TextView) list.getChildAt(i)).getText().toString());
    }
    // Prints the rows so a test run shows what is on screen.
    System.out.println(rows);
    return rows;
  }
}
