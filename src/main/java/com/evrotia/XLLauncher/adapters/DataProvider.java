/*
 * Supplies apps by category index and position, plus edit mode and the weather load state and
 * report, to adapters such as ProviderGridAdapter.
 */
package com.evrotia.XLLauncher.adapters;

import com.evrotia.XLLauncher.contacts.LoadState;
import com.evrotia.XLLauncher.data.AppInfo;
import com.evrotia.XLLauncher.data.WeatherReport;

public interface DataProvider {

    public abstract int countOf(int category);

    public abstract AppInfo itemAt(int category, int position);

    public abstract boolean isEditMode();

    public abstract LoadState getWeatherState();

    public abstract WeatherReport getWeatherReport();
}
