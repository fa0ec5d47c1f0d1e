/*
 * Holds the answer to a version check in four mutable fields: an int flag for whether a newer
 * version exists, plus strings for that version, its feature text and its URL.
 */
package com.sellemex.net.newtransaction.pojo;

public class VersionUpRepInfo {
    /**
     * Kept as an int rather than a boolean, so callers compare it with a number; no value range is
     * enforced.
     */
    private int hasNewVersion;
    private String newVersion;
    private String newFeture;
    private String versionUrl;

    public int getHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(int hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewFeture() {
        return newFeture;
    }

    public void setNewFeture(String newFeture) {
        this.newFeture = newFeture;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
