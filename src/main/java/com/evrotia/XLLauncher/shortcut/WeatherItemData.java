/*
 * Weather shortcut whose launch target depends on a load state that starts as loading and is
 * changed from outside through setState. Only locationFailed sends the user to the city picker;
 * every other state, loading included, opens the weather screen.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.LoadState;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.CitySelectActivity_;
import com.evrotia.XLLauncher.views.WeatherActivity_;

public final class WeatherItemData extends NotifyItemData {

    /**
     * Starting as loading means a tap before any update opens the weather screen, not the city
     * picker.
     */
    private LoadState state = LoadState.loading;

    public WeatherItemData(){
        super(null, "?MY_WEATHER");
        icon = R.drawable.weather_logo;
        iconResId = R.drawable.blue_weather_logo;
    }

    /**
     * Within this class the value is read only by launch, so a change takes effect on the next
     * tap.
     */
    public final void setState(LoadState state){
        this.state = state;
    }

    @Override
    public final void launch(BaseActivity activity) {
        // Without a located city, let the user pick one first
        if (LoadState.locationFailed == state){
            activity.startActivity(new Intent(activity, CitySelectActivity_.class));
        } else {
            activity.startActivity(new Intent(activity, WeatherActivity_.class));
        }
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.weather);
    }

}
