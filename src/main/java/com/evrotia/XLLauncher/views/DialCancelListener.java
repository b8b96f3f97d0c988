package com.evrotia.XLLauncher.views;

import android.view.View;

final class DialCancelListener implements View.OnClickListener {

  private DialActivity_ activity;

  DialCancelListener(DialActivity_ activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // Forwards the click to deleteLastDigit; the view is ignored.
    activity.deleteLastDigit();
  }
}
