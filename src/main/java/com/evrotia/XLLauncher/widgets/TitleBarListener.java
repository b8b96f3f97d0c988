package com.evrotia.XLLauncher.widgets;

/**
 * Callbacks for the title bar buttons. Setting one replaces the default finish on close.
 */
public abstract interface TitleBarListener {

   public abstract void onClose();

   public abstract void onAction();
}
