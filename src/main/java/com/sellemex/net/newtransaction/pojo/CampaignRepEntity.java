/*
 * Pairs an Android Bitmap with an image URL and a second URL; the class itself does no loading or
 * linking.
 */
package com.sellemex.net.newtransaction.pojo;

import android.graphics.Bitmap;

public class CampaignRepEntity {
    /**
     * Starts null, and nothing here fills it from imgUrl, so callers must set it.
     */
    private Bitmap bm;
    private String imgUrl;
    private String actUrl;

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }
}
