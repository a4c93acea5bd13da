/*
 * Banner ad that asks the "ad/info" endpoint which platform to use, then hands the response to
 * BannerAdCallback, which builds a platform delegate and retries once on its failure. The static
 * accessors expose the private delegate, source and flags to that callback, and the destroyed flag
 * lets it ignore responses that arrive after destroy.
 */
package com.zh.pocket.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import core.ApiClient;
import core.BannerADBase;
import core.BannerADDelegate;

import com.zh.pocket.api.bean.AdInfoRequestBean;

/**
 * 横幅自动切换广告
 */
public class BannerAD extends BannerADBase {

    private BannerADDelegate adDelegate;
    /**
     * -1 until the first response, then the platform id the server returned; sent with every later
     * request, including the retry after a failure.
     */
    private int source = -1;
    /**
     * Set by the callback's bridge on the first delegate failure and never cleared in this class
     * or its callback, so after one retry every later failure of this instance reaches the
     * listener.
     */
    private boolean fallback = false;
    private boolean destroyed = false;

    public BannerAD(Activity activity, String adsenseId) {
        super(activity, adsenseId);
    }

    public static int setSource(BannerAD ad, int source) {
        ad.source = source;
        return source;
    }

    public static BannerADDelegate setAdDelegate(BannerAD ad, BannerADDelegate adDelegate) {
        ad.adDelegate = adDelegate;
        return adDelegate;
    }

    public static boolean isDestroyed(BannerAD ad) {
        return ad.destroyed;
    }

    public static boolean setFallback(BannerAD ad, boolean fallback) {
        ad.fallback = fallback;
        return fallback;
    }

    public static BannerADDelegate getAdDelegate(BannerAD ad) {
        return ad.adDelegate;
    }

    public static boolean isFallback(BannerAD ad) {
        return ad.fallback;
    }

    @Override
    public void destroy() {
        // Set before destroying the delegate so a pending "ad/info" response is dropped instead of
        // creating a new delegate.
        destroyed = true;
        if (adDelegate != null) {
            adDelegate.destroy();
        }
    }

    @Override
    public void loadAD(ViewGroup container) {
        AdInfoRequestBean requestBean = new AdInfoRequestBean();
        requestBean.setAdsense_id(adsenseId);
        requestBean.setSource(source);
        // Each load uses a new callback bound to this container, so a retry reuses the same
        // container.
        ApiClient.getInstance().request("ad/info", requestBean, new BannerAdCallback(this,container));
    }

}
