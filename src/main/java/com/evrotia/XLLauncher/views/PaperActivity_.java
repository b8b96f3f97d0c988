/*
 * Extends the wallpaper activity with view binding and intent reading. onCreate registers this
 * activity on viewHelper and fills settings, seven message strings and action (from the intent's
 * mode extra), all before super.onCreate. It then restores the previous notifier and sets the
 * paper layout. That layout call fires onViewChanged, which binds three views, attaches the
 * random-display and album listeners, and ends in initPaperList.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.widgets.HorizontalListView;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public final class PaperActivity_ extends PaperActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Each setContentView overload fires it, and it calls onViewChanged on this activity.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public android.view.View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier lastViewFactory = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Settings and strings are ready before super.onCreate, so the superclass can use them
        // there.
        settings = new SettingsPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        lockPaperTips = resources.getString(R.string.lock_paper_tips);
        wallPaperTitle = resources.getString(R.string.wallPaper);
        lockPaperTitle = resources.getString(R.string.lockPaper);
        loadFailedMessage = resources.getString(R.string.onLoadPhotoFailed);
        wallPaperTips = resources.getString(R.string.wall_paper_tips);
        enabledMessage = resources.getString(R.string.onRandomDisplay);
        disabledMessage = resources.getString(R.string.offRandomDisplay);
        readModeExtra();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lastViewFactory);
        // viewHelper still holds this activity after the global notifier is restored, so this call
        // still binds the views.
        setContentView(R.layout.paper);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first back press goes to onBackPressed by hand, and the event then
        // continues to super.onKeyDown.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // The randomDisplay view is both saveButton and the toggle click target below.
        saveButton = (Button) finder.findViewById(R.id.randomDisplay);
        titleBar = (TitleBarView) finder.findViewById(R.id.titleBar);
        paperList = (HorizontalListView) finder.findViewById(R.id.paperList);

        View view1 = finder.findViewById(R.id.randomDisplay);
        // A view absent from the layout gets no listener instead of causing a failure.
        if (view1 != null)
            view1.setOnClickListener(new PaperToggleListener(this));
        View view = finder.findViewById(R.id.selectFromAlbum);
        if (view != null)
            view.setOnClickListener(new PaperPickListener(this));

        // Runs last, after the three fields are bound.
        initPaperList();
    }

    private void readModeExtra() {
        Bundle bundle = getIntent().getExtras();
        // Without a "mode" extra, action keeps its current value.
        if (bundle != null && bundle.containsKey("mode")) {
            // Bundle.getString gives null if mode holds a non-string value.
            action = bundle.getString("mode");
        }
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent can replace action, but the list is not rebuilt here.
        readModeExtra();
    }
}
