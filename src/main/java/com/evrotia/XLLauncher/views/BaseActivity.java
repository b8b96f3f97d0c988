/*
 * Base for the app's activities. It applies the saved locale before creation and remembers it,
 * then rebuilds the activity on resume if the locale has changed since. It reports resume and
 * pause to StatService, adds slide transitions to every start and finish that goes through these
 * overrides, and shows a centred toast with a custom layout.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.ConfirmDialog;

import java.io.Serializable;
import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity implements Serializable {

    public Locale currentLocale;
    protected ConfirmDialog progressDialog;
    private View toastView;
    private TextView toastText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate, and the value read is kept in currentLocale
        // so that onResume can compare against it later.
        CommonUtils.applyLanguage(this, CommonUtils.getCurrentLocale(this));
        currentLocale = CommonUtils.getCurrentLocale(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Any exception from StatService is dropped, so an analytics failure never stops the
        // resume or the pause.
        try {
            com.baidu.mobstat.StatService.onResume(this);
        } catch (Exception e) {
        }
        // If the locale changed while this activity was in the background (for example in the
        // language screen), it finishes and starts itself again with the same intent. It is then
        // rebuilt in the new language, and both calls play their slide transitions.
        if (CommonUtils.isLanguageMismatch(CommonUtils.getCurrentLocale(this), currentLocale)) {
            finish();
            startActivity(getIntent());
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            com.baidu.mobstat.StatService.onPause(this);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition runs after super.finish: pushRight for going back, and pushLeft in the
        // two start methods below for going forward.
        AppUtils.transitionPushRight(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        AppUtils.transitionPushLeft(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        AppUtils.transitionPushLeft(this);
    }

    public final void showToast(String message) {
        // The toast layout is inflated once and reused; each call builds a new Toast around that
        // same view and only changes its text.
        if (toastView == null) {
            toastView = getLayoutInflater().inflate(R.layout.toast, null);
            toastText = (TextView) toastView.findViewById(R.id.toastMessage);
        }
        toastText.setText(message);
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
}
