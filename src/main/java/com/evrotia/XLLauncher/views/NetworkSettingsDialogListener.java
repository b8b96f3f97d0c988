/*
 * Handles the answer to the network prompt that WeatherMainActivity shows when loading finds the
 * network disabled. Confirm opens the system settings; cancel closes the weather screen.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.provider.Settings;

import com.evrotia.XLLauncher.widgets.ConfirmDialogListener;

final class NetworkSettingsDialogListener implements ConfirmDialogListener {

    private WeatherMainActivity weatherActivity;

    NetworkSettingsDialogListener(WeatherMainActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    @Override
    public final void onConfirm() {
        // Each choice is passed with its label to StatService.onEvent before acting.
        com.baidu.mobstat.StatService.onEvent(weatherActivity, "network_setting", "ok", 1);
        // The weather screen stays open, so its onResume fetches the weather again when the user
        // comes back from settings.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        weatherActivity.startActivity(intent);
    }

    @Override
    public final void onCancel() {
        com.baidu.mobstat.StatService.onEvent(weatherActivity, "network_setting", "cancel", 1);
        // Declining leaves no data to show, so the weather screen is closed.
        weatherActivity.finish();
    }
}
