/*
 * Builds an AppItemView in code from the index_app_item layout and fills in the view and string
 * fields that the parent's bind uses. create constructs the view, which loads the status strings,
 * then calls onFinishInflate. That call inflates the layout and sends it through the notifier,
 * whose callback onViewChanged looks up each child by id.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated view binder for the layout: res/layout/index_app_item.xml
 */
public final class IndexAppItemView extends AppItemView implements OnViewChangedListener {
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    private IndexAppItemView(Context context) {
        super(context);
        // The private notifier is current only while this view registers as its listener; the
        // earlier notifier is then restored, so later registrations do not land here.
        final OnViewChangedNotifier prior = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        final Resources res = getContext().getResources();
        locationFailedText = res.getString(R.string.locationFailed);
        defaultErrorText = res.getString(R.string.unkownError);
        loadingText = res.getString(R.string.loadingMoreContent);
        netWorkDisabledText = res.getString(R.string.netWorkUnavailable);
        OnViewChangedNotifier.replaceNotifier(prior);
    }

    private boolean inflated = false;

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and bound twice, because create calls this
        // method itself and the framework may call it again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.index_app_item, this);
            binder.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    public static AppItemView create(Context context) {
        final IndexAppItemView result = new IndexAppItemView(context);
        // The view is built with new rather than from XML, so the layout is inflated here by an
        // explicit call.
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.itemImage = (android.widget.ImageView) finder.findViewById(R.id.itemImg);
        this.normalPart = finder.findViewById(R.id.indexAppCommon);
        this.highTemperature = (android.widget.TextView) finder.findViewById(R.id.highTemperature);
        this.cityText = (android.widget.TextView) finder.findViewById(R.id.city);
        this.notifyCount = (android.widget.TextView) finder.findViewById(R.id.notifyCount);
        this.itemText = (android.widget.TextView) finder.findViewById(R.id.itemText);
        this.weatherPart = finder.findViewById(R.id.weatherPart);
        this.deleteButton = (android.widget.ImageView) finder.findViewById(R.id.itemDelete);
        this.weatherImage = (android.widget.ImageView) finder.findViewById(R.id.weatherImg);
        this.lowTemperature = (android.widget.TextView) finder.findViewById(R.id.lowTemperature);
    }
}
