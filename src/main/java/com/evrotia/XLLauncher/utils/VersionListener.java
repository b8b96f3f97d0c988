package com.evrotia.XLLauncher.utils;

/**
 * Receives the result of VersionChecker.checkNewVersion on the UI thread.
 */
public interface VersionListener {

    /**
     * The newest version the server knows, or null when the check failed.
     */
    void onVersionChecked(VersionInfo info);
}
