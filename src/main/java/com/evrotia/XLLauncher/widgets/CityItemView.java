package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One city cell of a province grid (layout city_item). The label shown is its value. The stored
 * city is marked through the selected state of the cell's state-list background: the grid resets
 * View.setSelected on every layout, so the adapter's mark is kept apart (setChosen) and only a
 * setSelected(false) clears it.
 */
public final class CityItemView extends TextView {

    private boolean chosen;

    public CityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setValue(String value) {
        setText(value);
    }

    public final Object getValue() {
        return getText().toString();
    }

    public final void setChosen(boolean chosen) {
        this.chosen = chosen;
        refreshDrawableState();
    }

    @Override
    public void setSelected(boolean selected) {
        if (!selected) {
            chosen = false;
        }
        super.setSelected(selected);
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (chosen) {
            mergeDrawableStates(state, new int[] { android.R.attr.state_selected });
        }
        return state;
    }
}
