/*
 * Clickable row with a title and an icon whose label, icon and icon visibility come from XML
 * attributes. Constructors that receive attributes read them; onFinishInflate then inflates the
 * styled_item layout, finds its two children and applies the stored values.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

public class StyledItemView extends RelativeLayout {

    TextView titleText;
    ImageView iconImage;

    private String label = null;
    private int iconRes;
    private int visibility = 0;

    /**
     * Reads no attributes, so the label stays null and the icon stays 0, and nothing is applied
     * later.
     */
    public StyledItemView(Context context) {
        super(context);

    }

    public StyledItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StyledItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        setClickable(true);
        setBackgroundResource(R.drawable.default_selector);
        // Label and icon are read through helper methods from the raw attributes; the visibility
        // comes from the styleable set below.
        label = com.baidu.stat.StatUtils.getAttributeText(context, attrs);
        iconRes = com.baidu.stat.StatUtils.getAttributeResourceId(attrs);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.StyledItemView, 0, 0);

        try {
            // Falls back to 0 when the attribute is absent, which applyAttributes leaves alone.
            visibility = typedArray.getInt(R.styleable.StyledItemView_itemIconVisibility, 0);
        } finally {
            // Recycled in finally so the array is returned even if reading fails.
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.styled_item, this);
        titleText = (TextView) findViewById(R.id.itemTitle);
        iconImage = (ImageView) findViewById(R.id.itemIcon);
        applyAttributes();
    }

    final void applyAttributes() {
        if (label != null) {
            titleText.setText(label);
        }
        if (iconRes > 0) {
            iconImage.setImageResource(iconRes);
        }
        // setVisibility takes 0 for visible, 4 for invisible and 8 for gone, so only the hiding
        // values are applied; for example, 8 removes the icon from the layout.
        if (iconImage != null && visibility > 0) {
            iconImage.setVisibility(visibility);
        }
    }

    public final void setIconVisibility(int visibility) {
        iconImage.setVisibility(visibility);
    }

}
