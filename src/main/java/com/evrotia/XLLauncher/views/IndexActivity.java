package com.evrotia.XLLauncher.views;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.adapters.DataProvider;
import com.evrotia.XLLauncher.contacts.LoadListener;
import com.evrotia.XLLauncher.contacts.LoadState;
import com.evrotia.XLLauncher.contacts.WeatherService;
import com.evrotia.XLLauncher.data.AppInfo;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.data.WeatherReport;
import com.evrotia.XLLauncher.model.CallItem;
import com.evrotia.XLLauncher.model.IntPair;
import com.evrotia.XLLauncher.model.SmsItem;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LauncherApp;
import com.evrotia.XLLauncher.utils.VersionChecker;
import com.evrotia.XLLauncher.utils.VersionInfo;
import com.evrotia.XLLauncher.utils.VersionListener;
import com.evrotia.XLLauncher.widgets.PageHost;
import com.evrotia.XLLauncher.widgets.UpdateDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Home screen: pages of tiles, the clock page, the unread-SMS and missed-call bar and the home
 * background. Started with EDIT_INDEX_ACTION it edits the tiles instead.
 */
public class IndexActivity extends BaseActivity implements PageHost, DataProvider, LoadListener, VersionListener {

    SettingsPreferences preferences;
    SettingsPreferences syncPreferences;
    String updateTipsText;
    String localVersionText;
    String appInfoFailedMessage;
    String launchFailedMessage;
    String newVersionText;
    String sizeText;

    TextView unreadBadge;
    ImageView wallpaperView;
    ViewStub introStub;
    TextView smsLabel;
    ImageView missedCallIcon;
    TextView missedBadge;
    CirclePageIndicator pageIndicator;
    TextView missedCallLabel;
    ViewPager viewPager;
    ViewStub settingTipsStub;

    int pageCount;
    private AppPageManager pageManager;
    private TabPagerAdapter pagerAdapter;
    private boolean editMode;
    private int unreadCount;
    private int missedCount;
    private LoadState weatherState = LoadState.loading;
    private WeatherReport weatherReport;
    private Drawable wallpaperDrawable;
    private String[] imagePaths;
    private long lastChangeTime;

    static Fragment createPage(IndexActivity activity, int position) {
        return AppPageManager.createPage(position);
    }

    /**
     * Runs once the views are bound.
     */
    void init() {
        editMode = "EDIT_INDEX_ACTION".equals(getIntent().getAction());
        if (!editMode) {
            AppUtils.setActivity(this);
            EventBus.getDefault().register(this);
            VersionChecker.checkNewVersion(this, this, false);
        }
        pageManager = new AppPageManager(this, preferences, editMode);
        pageCount = pageManager.getPageCount();
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new PageChangeAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reset in settings or a save in the edit screen changes the stored tiles.
        if (!editMode && (AppPageManager.indexEnabled || AppPageManager.pageChanged)) {
            AppPageManager.indexEnabled = false;
            AppPageManager.pageChanged = false;
            pageManager = new AppPageManager(this, preferences, false);
            reloadPages();
        }
        refreshCounts();
        // A city chosen from the weather tile shows when home is back in front.
        startLoad();
        rotateWallpaperImage();
    }

    @Override
    protected void onDestroy() {
        if (!editMode) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The home screen stays; the edit screen saves the tiles and closes.
        if (editMode) {
            pageManager.saveApps();
            AppPageManager.pageChanged = true;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> ids = data == null ? null : data.getStringArrayListExtra("APP_ID_LIST");
        if (ids == null) {
            showToast(appInfoFailedMessage);
            return;
        }
        for (String id : ids) {
            pageManager.addApp(id);
        }
        reloadPages();
    }

    public void onEventMainThread(SmsItem item) {
        refreshCounts();
    }

    public void onEventMainThread(CallItem item) {
        refreshCounts();
    }

    private void reloadPages() {
        pageCount = pageManager.getPageCount();
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
    }

    /**
     * A tap on a tile: in the edit screen it removes the tile, elsewhere it opens it.
     */
    final void onItemClick(int page, int position) {
        AppInfo app = pageManager.getApp(page, position);
        if (editMode && app.isEnabled()) {
            pageManager.removeApp(page, position);
            reloadPages();
        } else {
            app.launch(this);
        }
    }

    // The SMS part of the bottom bar
    void onSmsClick() {
        AppUtils.openMessages(this, unreadCount);
    }

    // The dial part of the bottom bar
    void onDialClick() {
        AppUtils.openDialer(this, missedCount);
    }

    void updateCounts(int unReadCount, int missCallCount) {
        unreadCount = unReadCount;
        missedCount = missCallCount;
        showCount(unreadBadge, unReadCount);
        showCount(missedBadge, missCallCount);
    }

    private static void showCount(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    void refreshAdapter() {
        // A load may answer after this screen has closed (a language restart, or the edit screen).
        if (pagerAdapter != null && !isFinishing()) {
            reloadPages();
        }
    }

    void applyWallpaper() {
        wallpaperView.setImageDrawable(wallpaperDrawable);
    }

    /**
     * Unread messages and new missed calls from the providers; the lock screen gets them too.
     */
    void refreshCounts() {
        ContentResolver resolver = getContentResolver();
        int unread = count(resolver, Uri.parse("content://sms/inbox"), "read = ?", "0");
        int missed = count(resolver, CallLog.Calls.CONTENT_URI, "type = ? AND new = ?", "3", "1");
        EventBus.getDefault().postSticky(new IntPair(unread, missed));
        updateCounts(unread, missed);
    }

    private static int count(ContentResolver resolver, Uri uri, String selection, String... args) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, args, null);
            return cursor == null ? 0 : cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the weather for the weather tile.
     */
    void startLoad() {
        WeatherService.fetchWeather(this, this);
    }

    @Override
    public void onResult(LoadState state, WeatherReport report) {
        weatherState = state;
        weatherReport = report;
        refreshAdapter();
    }

    /**
     * The chosen home background, or one of the default set, changed at most once a minute.
     */
    void rotateWallpaperImage() {
        try {
            String path;
            if (PaperStore.isRandom(preferences, PaperType.wallPaper)) {
                if (imagePaths == null) {
                    imagePaths = PaperStore.getDefaultPaths(this);
                }
                long now = System.currentTimeMillis();
                if (imagePaths.length == 0 || now - lastChangeTime <= 60000L) {
                    return;
                }
                lastChangeTime = now;
                path = "file://" + imagePaths[(int) Math.floor(imagePaths.length * Math.random())];
            } else {
                path = PaperStore.getPaper(preferences, PaperType.wallPaper);
                if (path == null || path.equals("")) {
                    // None chosen (or the settings were reset): the plain background.
                    wallpaperDrawable = null;
                    applyWallpaper();
                    return;
                }
            }
            wallpaperDrawable = com.baidu.stat.StatUtils.decodeDrawable(getContentResolver(), Uri.parse(path),
                    (int) LauncherApp.screenWidth, (int) LauncherApp.screenHeight);
            applyWallpaper();
        } catch (Exception e) {
            CommonUtils.logException(e);
        }
    }

    /**
     * The automatic version check: a newer version is offered in an update dialog.
     */
    @Override
    public void onVersionChecked(VersionInfo info) {
        if (info == null || info.isLatest()) {
            return;
        }
        String detail = localVersionText + CommonUtils.getVersionName(this) + "\n"
                + newVersionText + info.getNewVersion() + "\n"
                + sizeText + info.getSize() + "\n"
                + info.getDescription();
        UpdateDialog dialog = new UpdateDialog(this, updateTipsText, detail, info.getDownloadUrl());
        dialog.setOnDismissListener(new UpdateDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public DataProvider getPageData() {
        return this;
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener(int page) {
        return new IndexItemClickListener(this, page);
    }

    @Override
    public int countOf(int category) {
        return pageManager == null ? 0 : pageManager.getPageAppCount(category);
    }

    @Override
    public AppInfo itemAt(int category, int position) {
        return pageManager.getApp(category, position);
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public LoadState getWeatherState() {
        return weatherState;
    }

    @Override
    public WeatherReport getWeatherReport() {
        return weatherReport;
    }
}
