package com.evrotia.XLLauncher.widgets;

/**
 * Answers of a ConfirmDialog: the positive button calls onConfirm, the negative one onCancel.
 */
public interface ConfirmDialogListener {

   void onConfirm();

   void onCancel();
}
