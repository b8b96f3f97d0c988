package com.evrotia.XLLauncher.widgets;

import android.widget.GridView;

public class GridFragment extends PageFragment {

    GridView gridView;

    // binds the adapter and, if set, the click listener to the grid
    final void setupGrid() {
        super.setupAdapter();
        this.gridView.setAdapter(super.adapter);
        // The listener is optional. Without one, the grid has no click handling. gridView must be
        // bound before setupGrid.
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
        }

    }

}
