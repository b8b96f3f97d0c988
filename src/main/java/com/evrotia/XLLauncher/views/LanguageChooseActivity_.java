/*
 * Binds the language selection screen onto LanguageSelectActivity and marks the saved choice.
 * onCreate creates the SettingsPreferences, registers this class on the view notifier around the
 * parent onCreate, then sets the language layout. That call, like the other setContentView
 * overrides, fires onViewChanged. onViewChanged looks up the three options and the title bar,
 * attaches a click listener to each option, and shows the icon on the option that matches the
 * stored language value.
 */
package com.evrotia.XLLauncher.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.widgets.StyledItemView;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public final class LanguageChooseActivity_ extends LanguageSelectActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public android.view.View findViewById(int id)
    {
        // Plain pass-through, so this activity can act as the HasViews finder.
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this activity's notifier for the parent's onCreate and restores the previous
        // one afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        // Created before super.onCreate so the parent and onViewChanged can read the setting.
        languageManager = new SettingsPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        setContentView(R.layout.language);
    }

    /**
     * Each setContentView variant notifies the injector, which runs onViewChanged against the new
     * layout.
     */
    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back on the first press only, when the SDK level is below 5; the event is still passed
        // on.
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder)
    {
        chineseOption = (StyledItemView) finder.findViewById(R.id.chinese);
        autoOption = (StyledItemView) finder.findViewById(R.id.auto);
        titleBar = (TitleBarView) finder.findViewById(R.id.titleBar);
        englishOption = (StyledItemView) finder.findViewById(R.id.english);
        // Each option gets its own listener only when its id is found in the layout.
        View englishView = finder.findViewById(R.id.english);
        if(englishView != null)
            englishView.setOnClickListener(new LanguageEnglishClickListener(this));
        View autoView = finder.findViewById(R.id.auto);
        if(autoView != null)
            autoView.setOnClickListener(new LanguageAutoClickListener(this));
        View chineseView = finder.findViewById(R.id.chinese);
        if(chineseView != null)
            chineseView.setOnClickListener(new LanguageChineseClickListener(this));
        // The title bar is made non-clickable on this screen.
        titleBar.setClickable(false);
        // The stored value is matched against "auto", "chinese" and "english"; any other value
        // changes no icon's visibility here.
        currentLanguage = languageManager.getLanguage().get();
        if(currentLanguage.equals("auto"))
        	autoOption.setIconVisibility(View.VISIBLE);
        else if(currentLanguage.equals("chinese"))
        	chineseOption.setIconVisibility(View.VISIBLE);
        else if(currentLanguage.equals("english"))
        	englishOption.setIconVisibility(View.VISIBLE);
    }
}
