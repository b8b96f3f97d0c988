package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * A click calls togglePaper, which flips random display and updates the button background.
 */
final class PaperToggleListener implements View.OnClickListener {

  private PaperActivity_ activity;

  PaperToggleListener(PaperActivity_ activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    activity.togglePaper();
  }
}
