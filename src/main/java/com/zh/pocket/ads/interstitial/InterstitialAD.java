/*
 * Interstitial ad with a single automatic retry. load asks "ad/info" for a platform, builds a
 * delegate through InterstitialAdFactory and attaches an anonymous listener that forwards events
 * to the public listener. A first delegate failure calls load once more, and an ad loaded by that
 * retry is shown at once. showAD, close and destroy act on the current delegate, so they have no
 * effect until a response has created one.
 */
package com.zh.pocket.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import core.ApiClient;
import core.InterstitialADBase;
import core.InterstitialADDelegate;
import core.InterstitialAdFactory;

import com.zh.pocket.api.RequestCallback;
import com.zh.pocket.api.bean.AdInfoRequestBean;
import com.zh.pocket.api.bean.AdInfoResponseBean;
import com.zh.pocket.error.ADError;

/**
 * 插屏自动切换广告
 */
public class InterstitialAD extends InterstitialADBase {

    private InterstitialADDelegate adDelegate;
    /**
     * -1 until a response arrives; then the returned platform id, sent again by the retry request.
     */
    private int source = -1;
    /**
     * Set by destroy and checked when an "ad/info" response arrives, so late responses create no
     * delegate.
     */
    private boolean destroyed = false;
    /**
     * Allows a single automatic retry; it is set on the first delegate failure and cleared once the
     * retried ad has loaded or failed.
     */
    private boolean fallback = false;

    public InterstitialAD(Activity activity, String adsenseId) {
        super(activity, adsenseId);
    }

    public static int setSource(InterstitialAD ad, int source) {
        ad.source = source;
        return source;
    }

    public static InterstitialADDelegate setAdDelegate(InterstitialAD ad, InterstitialADDelegate adDelegate) {
        ad.adDelegate = adDelegate;
        return adDelegate;
    }

    public static boolean isDestroyed(InterstitialAD ad) {
        return ad.destroyed;
    }

    public static boolean setFallback(InterstitialAD ad, boolean fallback) {
        ad.fallback = fallback;
        return fallback;
    }

    public static InterstitialADDelegate getAdDelegate(InterstitialAD ad) {
        return ad.adDelegate;
    }

    public static boolean isFallback(InterstitialAD ad) {
        return ad.fallback;
    }

    @Override
    public void close() {
        // Does nothing before a delegate exists.
        if (adDelegate != null) {
            adDelegate.close();
        }
    }

    @Override
    public void destroy() {
        // Flag first, so a pending response is ignored rather than building a new delegate.
        destroyed = true;
        if (adDelegate != null) {
            adDelegate.destroy();
        }
    }

    @Override
    public void showAD() {
        if (adDelegate != null) {
            adDelegate.showAD();
        }
    }

    @Override
    public void load() {
        AdInfoRequestBean requestBean = new AdInfoRequestBean();
        requestBean.setAdsense_id(adsenseId);
        requestBean.setSource(source);
        ApiClient.getInstance().request("ad/info", requestBean, new RequestCallback<AdInfoResponseBean>() {
            @Override
            public void onSuccess(AdInfoResponseBean result) {
                if (destroyed) {
                    return;
                }
                // A cleared Activity reference is reported the same way as a null response, as
                // AD_INFO_ERROR.
                if (result == null || activityRef.get() == null) {
                    if (listener != null) {
                        listener.onFailed(ADError.AD_INFO_ERROR);
                    }
                    return;
                }

                // 获取广告代理类
                setSource(InterstitialAD.this, result.getSource());
                // Replaces any earlier delegate; after a retry, close, showAD and destroy reach
                // only the new one.
                setAdDelegate(InterstitialAD.this, InterstitialAdFactory.getInstance().getCreator()
                        .create(adsenseId, result.getSource(), activityRef.get()));

                if (getAdDelegate(InterstitialAD.this) != null) {
                    // Attached before delegate load so early events are forwarded.
                    getAdDelegate(InterstitialAD.this).setInterstitialADListener(new InterstitialADListener() {
                        @Override
                        public void onFailed(ADError error) {
                            // Example: the first failure sets fallback true and reloads; a failure
                            // of that retry finds it true, clears it and reports the error, so
                            // each load call allows at most one retry.
                            if (isFallback(InterstitialAD.this)) {
                                setFallback(InterstitialAD.this, false);
                                if (listener != null) {
                                    listener.onFailed(error);
                                }
                            } else {// 自动切换
                                Log.e("Pocket广告", "广告加载失败切换另一家广告，失败原因：" + error.toString());
                                setFallback(InterstitialAD.this, true);
                                load();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onADExposure() {
                            if (listener != null) {
                                listener.onADExposure();
                            }
                        }

                        @Override
                        public void onADClicked() {
                            if (listener != null) {
                                listener.onADClicked();
                            }
                        }

                        @Override
                        public void onADClosed() {
                            if (listener != null) {
                                listener.onADClosed();
                            }
                        }

                        @Override
                        public void onADLoaded() {
                            if (listener != null) {
                                listener.onADLoaded();
                            }
                            // Only the retried ad is shown automatically; fallback is cleared
                            // first, so a later failure starts a new retry instead of reaching the
                            // listener.
                            if (isFallback(InterstitialAD.this)) {
                                setFallback(InterstitialAD.this, false);
                                showAD();
                            }
                        }
                    });
                    // The return skips the NO_AD_PLATFORM report meant for a null delegate.
                    getAdDelegate(InterstitialAD.this).load();
                    return;
                }
                if (listener != null) {
                    listener.onFailed(ADError.NO_AD_PLATFORM);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    // Request failures map to code 99999 with the throwable's message and are not
                    // retried.
                    listener.onFailed(new ADError(99999, e.getMessage()));
                }
            }
        });
    }
}
