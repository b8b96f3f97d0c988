package com.evrotia.XLLauncher.views;

import android.view.View;

final class DialOkListener implements View.OnClickListener {

  private DialActivity_ activity;

  DialOkListener(DialActivity_ activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // Forwards the click to callNumber; the view is ignored.
    activity.callNumber();
  }
}
