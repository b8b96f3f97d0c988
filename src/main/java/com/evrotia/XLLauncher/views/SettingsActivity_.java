/*
 * Extends the settings activity with view binding. onCreate registers this activity on viewHelper
 * and sets preferences and eight message strings before super.onCreate. It then restores the
 * previous notifier and sets the settings layout. That call fires onViewChanged, which keeps four
 * rows as fields and gives seven rows their own click listeners; no setup call follows the
 * binding.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.widgets.StyledItemView;

public final class SettingsActivity_ extends MoreSettingsActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Each setContentView overload fires it, and it calls onViewChanged on this activity.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier lastViewFactory = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // preferences and the strings are ready before super.onCreate so the superclass can use
        // them there.
        preferences = new SettingsPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        latestVersionMessage = resources.getString(R.string.lastedVersion);
        localVersionText = resources.getString(R.string.localVersion);
        networkErrorMessage = resources.getString(R.string.network_error);
        newFeatureText = resources.getString(R.string.newFeature);
        resetSucceedMessage = resources.getString(R.string.onResetSucceed);
        newVersionText = resources.getString(R.string.newVersion);
        sizeText = resources.getString(R.string.size);
        dialogTitle = resources.getString(R.string.updateTips);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lastViewFactory);
        // viewHelper still holds this activity after the notifier swap is undone, so this call
        // binds the rows and attaches their listeners.
        setContentView(R.layout.settings);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK level 5 the first back press goes to onBackPressed by hand, and the event then
        // continues to super.onKeyDown.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder)
    {
        // A row missing from the layout leaves its field null; lockPaper, wallPaper and language,
        // like version, are also click targets below.
        lockPaperItem = (StyledItemView) finder.findViewById(R.id.lockPaper);
        wallPaperItem = (StyledItemView) finder.findViewById(R.id.wallPaper);
        languageItem = (StyledItemView) finder.findViewById(R.id.language);
        upgradeItem = (StyledItemView) finder.findViewById(R.id.version);

        View view = finder.findViewById(R.id.systemSetting);
        // Each listener is attached only when its view exists, so a layout without that row simply
        // skips it.
        if (view != null)
        {
            view.setOnClickListener(new SystemSettingsClickListener(this));
        }
        // The version row is also bound to upgradeItem, so it serves as both a field and a click
        // target.
        view = finder.findViewById(R.id.version);
        if (view != null)
        {
            view.setOnClickListener(new UpgradeClickListener(this));
        }
        // defaultSetting, like systemSetting and suspend, gets a listener but no field.
        view = finder.findViewById(R.id.defaultSetting);
        if (view != null)
        {
            view.setOnClickListener(new ResetClickListener(this));
        }
        view = finder.findViewById(R.id.wallPaper);
        if (view != null)
        {
            view.setOnClickListener(new WallpaperClickListener(this));
        }
        view = finder.findViewById(R.id.lockPaper);
        if (view != null)
        {
            view.setOnClickListener(new LockPaperClickListener(this));
        }
        view = finder.findViewById(R.id.language);
        if (view != null)
        {
            view.setOnClickListener(new LanguageClickListener(this));
        }
        view = finder.findViewById(R.id.suspend);
        if (view != null)
        {
            view.setOnClickListener(new SuspendClickListener(this));
        }
    }
}
