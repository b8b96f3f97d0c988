package com.evrotia.XLLauncher.views;

import android.view.View;

final class DialBackListener implements View.OnClickListener {

  private DialActivity_ activity;

  DialBackListener(DialActivity_ activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // Forwards the click to closeActivity; the view is ignored.
    activity.closeActivity();
  }
}
