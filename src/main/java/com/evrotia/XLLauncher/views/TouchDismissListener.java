package com.evrotia.XLLauncher.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides dismissView on a touch-down while it is visible and consumes that event. Every other
 * action, or any touch while it is already hidden, returns false, so normal touch handling
 * continues.
 */
final class TouchDismissListener implements View.OnTouchListener {

    private View dismissView;

    TouchDismissListener(SmsListActivity messageList, View dismissView) {
        this.dismissView = dismissView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean dismiss = false;
        if (dismissView.getVisibility() == View.VISIBLE &&
                event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissView.setVisibility(View.GONE);
            dismiss = true;
        }
        return dismiss;
    }
}
