/*
 * Holds one notice from the server: its content, time, title and detail address, plus a property
 * value that is set but never read back here. All values are strings kept exactly as received, and
 * noticeTime is not parsed as a date. notieTitle is the field's name as written, and its getter
 * and setter follow that spelling.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * One system notice. noticeUrl is a full address loaded by the detail page.
 */
public class SysNoticeRepInfo {
    private String noticeContent;
    private String noticeProperty;
    private String noticeTime;
    private String noticeUrl;
    private String notieTitle;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeProperty(String noticeProperty) {
        this.noticeProperty = noticeProperty;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNotieTitle() {
        return notieTitle;
    }

    public void setNotieTitle(String notieTitle) {
        this.notieTitle = notieTitle;
    }
}
