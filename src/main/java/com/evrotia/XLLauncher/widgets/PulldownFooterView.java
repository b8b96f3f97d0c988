/*
 * Footer built in code from the pulldown_footer layout, with its loading message taken from
 * resources. create constructs it and calls onFinishInflate, which inflates the layout once and
 * binds the text view and progress bar through the notifier. show and hide are deferred to the
 * main thread, so callers on other threads can use them.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PulldownFooterView extends LoadingFooterView implements OnViewChangedListener {


    private Handler handler;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    private PulldownFooterView(Context context) {
        super(context);
        // Bound to the main looper, so posted work runs on the UI thread whichever thread
        // constructed the view.
        handler = new Handler(Looper.getMainLooper());
        final OnViewChangedNotifier prior = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.text = getContext().getResources().getString(R.string.loadingMoreContent);
        OnViewChangedNotifier.replaceNotifier(prior);
    }

    private boolean inflated = false;

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.pulldown_footer, this);
            binder.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    public static LoadingFooterView create(Context context) {
        PulldownFooterView result = new PulldownFooterView(context);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.textView = (TextView) finder.findViewById(R.id.textView);
        this.progressBar = (ProgressBar) finder.findViewById(R.id.pulldown_footer_loading);
    }

    @Override
    public void hide() {
        // The change is not immediate: it runs when the main queue reaches it, and calls keep
        // their order, so show followed by hide ends hidden.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PulldownFooterView.super.hide();
            }
        });
    }

    @Override
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PulldownFooterView.super.show();
            }
        });
    }
}
