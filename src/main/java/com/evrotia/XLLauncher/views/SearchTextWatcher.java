package com.evrotia.XLLauncher.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Filters the app list on every edit. Only onTextChanged acts, passing the text to filterApps; the
 * before and after callbacks do nothing.
 */
final class SearchTextWatcher implements TextWatcher {

    private AppListActivity_ activity;
    private TextView searchBox;

    SearchTextWatcher(AppListActivity_ activity, TextView searchBox) {
        this.activity = activity;
        this.searchBox = searchBox;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole current text, not only the changed span, so the filter always sees the
        // full query, and an empty one when the box is cleared.
        activity.filterApps(s);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
