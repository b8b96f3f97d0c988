package com.evrotia.XLLauncher.utils;

/**
 * The newest version the upgrade server announces, compared with the installed one.
 */
public final class VersionInfo {

    private final String newVersion;
    private final String description;
    private final String size;
    private final String downloadUrl;
    private final boolean latest;

    VersionInfo(String newVersion, String description, String size, String downloadUrl, boolean latest) {
        this.newVersion = newVersion;
        this.description = description;
        this.size = size;
        this.downloadUrl = downloadUrl;
        this.latest = latest;
    }

    /**
     * True when the installed version code is not older than the server's.
     */
    public boolean isLatest() {
        return latest;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
