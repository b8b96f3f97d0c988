/*
 * Receives a TitleBarView's close and action taps; without a listener, close finishes the host
 * activity.
 */
package com.evrotia.XLLauncher.widgets;

public interface TitleBarListener {

   void onClose();

   void onAction();
}
