package com.evrotia.XLLauncher.views;

import android.view.View;

final class DialDeleteListener implements View.OnClickListener {

  private DialActivity_ activity;

  DialDeleteListener(DialActivity_ activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // Forwards the click to deleteLastDigit; the view is ignored.
    activity.deleteLastDigit();
  }
}
