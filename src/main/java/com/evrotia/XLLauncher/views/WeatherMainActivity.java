package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.LoadListener;
import com.evrotia.XLLauncher.contacts.WeatherService;
import com.evrotia.XLLauncher.data.DailyForecast;
import com.evrotia.XLLauncher.data.WeatherReport;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.widgets.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Weather screen. init creates the load callback, picks a day or night background, shows the
 * progress bar and fetches. onResume fetches again, and refresh uses requestWeather. Results come
 * back through WeatherLoadCallback to displayWeather, showNetworkDialog or onLoadFailed.
 * displayWeather fills today's block from forecast 0 and the three day rows from forecasts 1 to 3.
 */
public class WeatherMainActivity extends BaseActivity {

    View backgroundView;
    TextView temperatureView;
    TextView descriptionView;
    TextView cityView;
    ImageView weatherIconView;
    ImageView backView;
    TextView day1View;
    TextView day1DetailView;
    TextView day2View;
    TextView day2DetailView;
    TextView day3View;
    TextView day3DetailView;
    View refreshView;
    TextView dateView;
    View dividerView;
    ProgressBar progressBar;
    String errorMessage;
    String dialogTitleText;
    String dialogMessage;
    String dialogPositiveText;
    String dialogNegativeText;
    String[] weekdayNames;
    String dateLabel;
    private String country;
    private LoadListener weatherListener;
    private boolean loaded = false;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * weatherListener is only assigned here, and loadWeather, refresh and onResume all pass it to
     * WeatherService.
     */
    final void init() {
        weatherListener = new WeatherLoadCallback(this);
        if (DailyForecast.isNight()) {
            setBackgroundImage(R.drawable.night_bg);
        } else {
            setBackgroundImage(R.drawable.sun_bg);
        }
        showProgress();
        loadWeather();
    }

    void displayWeather(WeatherReport report) {
        hideProgress();
        // Four forecasts are needed: index 0 for today and 1 to 3 for the day rows. With fewer, or
        // with no report, the method only shows the error toast and leaves the views as they were.
        if (report == null || report.getForecasts()
                .size() < 4) {
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        temperatureView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        weatherIconView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        day1View.setVisibility(View.VISIBLE);
        day1DetailView.setVisibility(View.VISIBLE);
        day2View.setVisibility(View.VISIBLE);
        day2DetailView.setVisibility(View.VISIBLE);
        day3View.setVisibility(View.VISIBLE);
        day3DetailView.setVisibility(View.VISIBLE);

        // The country is kept for openCityPicker, which chooses the city screen by it.
        country = report.getCountry();
        // The date line is dateLabel, then the report's update time, then a space and today's
        // weekday name (offset 0).
        dateView.setText(dateLabel + report.formatUpdateTime() + " " + getWeekdayName(0));
        // If today's status contains the character 雨, the rain background wins over the day or
        // night choice.
        if (((DailyForecast) report.getForecasts()
                .get(0))
                .getStatus()
                .contains("雨")) {
            setBackgroundImage(R.drawable.rain_bg);
        } else if (DailyForecast.isNight()) {
            setBackgroundImage(R.drawable.night_bg);
        } else {
            setBackgroundImage(R.drawable.sun_bg);
        }
        DailyForecast forecast0 = (DailyForecast) report.getForecasts()
                .get(0);
        temperatureView.setText(forecast0.getTemperatureRange());
        descriptionView.setText(forecast0.getStatus());
        cityView.setText(report.getCityName());
        weatherIconView.setImageResource(forecast0.getLargeIconRes());
        bindForecast(report, day1View, day1DetailView, 1);
        bindForecast(report, day2View, day2DetailView, 2);
        bindForecast(report, day3View, day3DetailView, 3);
    }

    void onLoadFailed() {
        hideProgress();
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    void showNetworkDialog() {
        hideProgress();
        // The dialog is built on first use and kept in the inherited progressDialog field, so
        // repeated network failures show the same dialog.
        if (progressDialog == null) {
            progressDialog = new ConfirmDialog(this);
            progressDialog.setTitleText(dialogTitleText).setMessageText(dialogMessage);
            progressDialog.setButtons(dialogPositiveText, dialogNegativeText,
                    new NetworkSettingsDialogListener(this));
        }
        progressDialog.show();
    }

    final void closeActivity() {
        finish();
    }

    final void refresh() {
        showProgress();
        // Unlike onResume and loadWeather, which call fetchWeather, this calls requestWeather.
        WeatherService.requestWeather(this, weatherListener);
    }

    final void openCityPicker() {
        // Reports whose country is "China" or "中国" open the city list; any other country opens the
        // city search.
        if (country.equals("China") || country.equals("中国")) {
            startActivity(new Intent(this, CitySelectActivity_.class));
        } else {
            startActivity(new Intent(this, CitySearchActivity_.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the progress bar and fetches again, so coming back from the city
        // picker or from system settings reloads the data.
        showProgress();
        WeatherService.fetchWeather(this, weatherListener);
    }

    void loadWeather() {
        WeatherService.fetchWeather(this, weatherListener);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void bindForecast(WeatherReport report, TextView statusView, TextView detailView, int index) {
        DailyForecast item = (DailyForecast) report.getForecasts()
                .get(index);
        String status = item.getStatus();
        // Only the text before the first "~" is shown: "A~B" shows "A", and a status without "~"
        // is shown whole.
        statusView.setText(status.split("~")[0]);
        // The small icon is set as the top drawable, so it sits above the status text.
        statusView.setCompoundDrawablesWithIntrinsicBounds(0, item.getSmallIconRes(), 0, 0);
        detailView.setText(getWeekdayName(index) + " " + item.getTemperatureRange());
    }

    /**
     * date is a day offset from today, and values of 0 or less mean today. DAY_OF_WEEK runs from 1
     * (Sunday) to 7, so index runs from 0 to 6, and weekdayNames needs seven entries starting with
     * Sunday. Example: today is Friday (6) and the offset is 3, which gives Monday (2) and index
     * 1.
     */
    private String getWeekdayName(int date) {
        Calendar broadcastDate = Calendar.getInstance();
        broadcastDate.setTime(new Date());
        if (date > 0) {
            broadcastDate.add(Calendar.DATE, date);
        }
        int index = broadcastDate.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayNames[index];
    }

    private void setBackgroundImage(int resId) {
        AppUtils.setBackgroundRes(this, backgroundView, resId);
    }
}
