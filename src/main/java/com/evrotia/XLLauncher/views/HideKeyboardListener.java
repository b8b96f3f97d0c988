/*
 * Touch listener that hides the soft keyboard for DialActivity's input field on each touch. It
 * returns true, which consumes every event, so the touched view's own touch handling does not run.
 */
package com.evrotia.XLLauncher.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements View.OnTouchListener {
	private DialActivity dialActivity;
	HideKeyboardListener(DialActivity dialActivity){
		this.dialActivity = dialActivity;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) dialActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED.
		imm.hideSoftInputFromWindow(dialActivity.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return true;
	}
}
