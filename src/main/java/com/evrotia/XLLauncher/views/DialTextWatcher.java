package com.evrotia.XLLauncher.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Only onTextChanged forwards the new text to updateMatches; the before and after callbacks do
 * nothing.
 */
final class DialTextWatcher implements TextWatcher {

  private DialActivity_ activity;
  private TextView textView;

  DialTextWatcher(DialActivity_ activity, TextView view) {
    this.activity = activity;
    textView = view;
  }

  @Override public final void afterTextChanged(Editable editable) {
  }

  @Override public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
  }

  @Override public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    activity.updateMatches(charsequence);
  }
}
