/*
 * Fills a launcher grid cell from one entry of a data provider: bind looks up the item for a
 * category and position, sets its icon and label, and, for a weather item, either swaps the normal
 * part for a forecast panel or puts a status message in the label. The view fields and status
 * strings are null here, and a subclass must assign them before bind is first called. Edit mode
 * and grid position then decide the delete button and the cell background.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.LoadState;
import com.evrotia.XLLauncher.data.DailyForecast;
import com.evrotia.XLLauncher.data.WeatherReport;

public class AppItemView extends RelativeLayout {
    ImageView itemImage;
    TextView itemText;
    ImageView deleteButton;
    TextView notifyCount;
    View weatherPart;
    View normalPart;
    ImageView weatherImage;
    TextView highTemperature;
    TextView lowTemperature;
    TextView cityText;
    /**
     * Label messages for the weather states other than success; a subclass loads them from
     * resources.
     */
    String locationFailedText;
    String defaultErrorText;
    String loadingText;
    String netWorkDisabledText;

    public AppItemView(Context context) {
        super(context);
    }

    public final void bind(com.evrotia.XLLauncher.adapters.DataProvider adapter, int category, int position) {
        com.evrotia.XLLauncher.data.AppInfo data = adapter.itemAt(category, position);
        boolean editMode = adapter.isEditMode();
        // reset item's displayed information
        weatherPart.setVisibility(View.GONE);
        normalPart.setVisibility(View.VISIBLE);
        itemImage.setImageDrawable(data.loadIcon(getContext()));
        itemText.setText(data.getLabel(getContext()));

        if (data instanceof com.evrotia.XLLauncher.shortcut.WeatherItemData) {
            LoadState weatherState = adapter.getWeatherState();
            WeatherReport weatherData = adapter.getWeatherReport();
            com.evrotia.XLLauncher.shortcut.WeatherItemData item = (com.evrotia.XLLauncher.shortcut.WeatherItemData) data;
            // Passes the current weather state to the item on every bind, before the panel is
            // chosen.
            item.setState(weatherState);

            switch (weatherState) {
                case successed:
                    weatherPart.setVisibility(View.VISIBLE);
                    normalPart.setVisibility(View.GONE);
                    // Only the first forecast is shown, so this expects at least one DailyForecast
                    // in the report when the state is successed; the label set above stays hidden
                    // along with the normal part.
                    DailyForecast day = (DailyForecast) weatherData.getForecasts().get(0);
                    weatherImage.setImageResource(day.getSmallIconRes());
                    highTemperature.setText(day.getHigh() + "℃");
                    lowTemperature.setText(day.getLow() + "℃");
                    cityText.setText(weatherData.getCityName());
                    break;
                case loading:
                    itemText.setText(loadingText);
                    break;
                case netWorkDisabled:
                    itemText.setText(netWorkDisabledText);
                    break;
                case locationFailed:
                    itemText.setText(locationFailedText);
                    break;
                // Any state not listed above shows the generic error text.
                default:
                    itemText.setText(defaultErrorText);
                    break;
            }
        }

        // The delete button shows only when the item is enabled and home is in edit mode.
        if (data.isEnabled() && editMode) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // The count badge is hidden on every bind; nothing here shows it.
        notifyCount.setVisibility(View.GONE);

        // Positions 0 to 2 use backgrounds with a top edge, and later positions use the "no_top"
        // variants. Where position % 3 == 2, the right-edge drawable is used. For example,
        // position 2 gets menu_item_right and position 5 gets menu_item_right_no_top.
        if (position / 3 == 0) {
            if (position % 3 == 2) {
                setBackgroundResource(R.drawable.menu_item_right);
            } else {
                setBackgroundResource(R.drawable.menu_item_bg);
            }
        } else {
            if (position % 3 == 2) {
                setBackgroundResource(R.drawable.menu_item_right_no_top);
            } else {
                setBackgroundResource(R.drawable.menu_item_bg_no_top);
            }
        }
    }
}
