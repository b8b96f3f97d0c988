/*
 * Calendar page for the main index: it inflates its layout, binds child views through a notifier
 * and then starts the clock. The order matters: onCreate loads the week day names, and
 * onViewCreated triggers onViewChanged, which assigns the views before setupViews uses the grid.
 */
package com.evrotia.XLLauncher.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainIndexFragment extends CalendarFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        OnViewChangedNotifier prior = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        weekDays = getActivity().getResources().getStringArray(R.array.weekDays);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prior);
    }

    @Override
    public View findViewById(final int viewId) {
        // Returns null until onCreateView has stored a root, so lookups before then find nothing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base fragment gives no view, so the fragment_main_index layout is inflated against
        // the container without attaching it; the returned view is attached by the host.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_index, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        this.minuteText = (TextView) finder.findViewById(R.id.minute);
        this.gridView = (GridView) finder.findViewById(R.id.gridView);
        this.lunarText = (TextView) finder.findViewById(R.id.lunarView);
        this.hourText = (TextView) finder.findViewById(R.id.hour);
        this.dateText = (TextView) finder.findViewById(R.id.date);
        // Runs after all five views are assigned, because setupViews binds gridView and each tick
        // writes to the text views.
        setupViews();
    }

}
