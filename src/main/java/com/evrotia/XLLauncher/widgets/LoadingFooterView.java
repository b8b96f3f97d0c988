/*
 * Footer row that either shows a progress bar with a message or collapses entirely. A subclass
 * sets the text view, progress bar and message fields; because hide clears the text, show must
 * restore it from text.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingFooterView extends RelativeLayout {
    TextView textView;
    ProgressBar progressBar;
    String text;

    public LoadingFooterView(Context context) {
        super(context);
    }

    public void show() {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        textView.setText("");
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }
}
