/*
 * Inflates upgrade_view into itself in onFinishInflate and binds the title, the detail and both
 * buttons there, so onFinishInflate must run before the chained setters that write into those
 * views. A single onClick serves both buttons. The download button starts an ACTION_VIEW intent
 * for downloadUrl through owner, and either button then dismisses the dialog. release clears owner
 * and dialog, so later clicks do nothing.
 */
package com.evrotia.XLLauncher.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

/**
 * Content of the upgrade dialog: title, details, a download button that opens the download URL
 * and a cancel button. Built in code, so its owner calls onFinishInflate after the constructor.
 */
public final class UpgradeView extends FrameLayout implements View.OnClickListener {

    private Activity owner;
    private Dialog dialog;
    private String downloadUrl;
    private TextView titleView;
    private TextView detailView;

    public UpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOwner(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.upgrade_view, this);
        titleView = (TextView) findViewById(R.id.upgradeTitle);
        detailView = (TextView) findViewById(R.id.upgradeDetail);
        findViewById(R.id.upgradeDownload).setOnClickListener(this);
        findViewById(R.id.upgradeCancel).setOnClickListener(this);
    }

    public UpgradeView setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public UpgradeView setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public UpgradeView setDetail(String detail) {
        detailView.setText(detail);
        return this;
    }

    public UpgradeView setDownloadUrl(String url) {
        this.downloadUrl = url;
        return this;
    }

    /**
     * Drops the owner and the dialog once the dialog is gone.
     */
    public void release() {
        owner = null;
        dialog = null;
    }

    @Override
    public void onClick(View view) {
        // Skipped once release has cleared owner; the URL is parsed as given, so setDownloadUrl
        // has to come before a click.
        if (view.getId() == R.id.upgradeDownload && owner != null) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
        // The cancel button also reaches this, so both buttons close the dialog; after release
        // nothing is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
