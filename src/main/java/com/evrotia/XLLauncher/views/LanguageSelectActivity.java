/*
 * Language picker. Each select method stores a language key in the preferences and shows the check
 * icon only on its own option. Each then calls applyLanguage, which applies the locale from
 * getCurrentLocale and finishes the activity. The preference is written before the locale is
 * applied, and the activity closes after every selection.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.StyledItemView;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public class LanguageSelectActivity extends BaseActivity {

    TitleBarView titleBar;
    SettingsPreferences languageManager;
    StyledItemView autoOption;
    StyledItemView englishOption;
    StyledItemView chineseOption;
    String currentLanguage;

    final void selectAuto() {
        // The stored keys are the strings "auto", "english" and "chinese"; the three methods
        // differ only in this key and in which icon stays visible.
        languageManager.getLanguage().put("auto");
        autoOption.setIconVisibility(View.VISIBLE);
        chineseOption.setIconVisibility(View.INVISIBLE);
        englishOption.setIconVisibility(View.INVISIBLE);
        applyLanguage();
    }

    final void selectEnglish() {
        languageManager.getLanguage().put("english");
        autoOption.setIconVisibility(View.INVISIBLE);
        chineseOption.setIconVisibility(View.INVISIBLE);
        englishOption.setIconVisibility(View.VISIBLE);
        applyLanguage();
    }

    final void selectChinese() {
        languageManager.getLanguage().put("chinese");
        autoOption.setIconVisibility(View.INVISIBLE);
        chineseOption.setIconVisibility(View.VISIBLE);
        englishOption.setIconVisibility(View.INVISIBLE);
        applyLanguage();
    }
    /**
     * Finishes right after applying, so choosing any option also closes this screen.
     */
    private void applyLanguage(){
    	CommonUtils.applyLanguage(this, CommonUtils.getCurrentLocale(this));
    	finish();
    }
}
