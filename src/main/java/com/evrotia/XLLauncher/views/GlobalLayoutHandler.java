package com.evrotia.XLLauncher.views;

import android.view.ViewTreeObserver;

/**
 * On every layout pass, hides or shows the composer's title bar by the keyboard state.
 */
final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {

    private SmsComposeActivity activity;

    GlobalLayoutHandler(SmsComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        SmsComposeActivity.updateSendPanelVisibility(activity);
    }
}
