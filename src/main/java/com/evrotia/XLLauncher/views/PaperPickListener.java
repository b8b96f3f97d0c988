package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * A click calls pickImage, which starts the content chooser with request code 1.
 */
final class PaperPickListener implements View.OnClickListener {

  private PaperActivity_ activity;

  PaperPickListener(PaperActivity_ activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    activity.pickImage();
  }
}
