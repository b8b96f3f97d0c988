/*
 * Long-pressing clears the dial input and returns true, marking the long click as consumed.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class DialLongClickListener implements View.OnLongClickListener {

  private DialActivity_ activity;

  DialLongClickListener(DialActivity_ activity) {
    this.activity = activity;
  }

  @Override public final boolean onLongClick(View view) {
    activity.clearInput();
    return true;
  }
}
