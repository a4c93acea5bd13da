/*
 * Full-screen video ad with a single automatic retry. loadAD asks "ad/info" which platform to use,
 * builds a delegate through FullscreenVideoAdFactory, attaches an anonymous listener and loads it.
 * That listener forwards every event to the public listener, except that a first failure triggers
 * one more loadAD and an ad loaded by that retry is shown at once. The fallback flag links these
 * steps, and the destroyed flag stops late responses from creating delegates. The static accessors
 * are how the anonymous callbacks reach the private fields through FullscreenVideoAD.this.
 */
package com.zh.pocket.ads.fullscreen_video;

import android.app.Activity;
import android.util.Log;

import core.ApiClient;
import core.FullscreenVideoADBase;
import core.FullscreenVideoADDelegate;
import core.FullscreenVideoAdFactory;

import com.zh.pocket.api.RequestCallback;
import com.zh.pocket.api.bean.AdInfoRequestBean;
import com.zh.pocket.api.bean.AdInfoResponseBean;
import com.zh.pocket.error.ADError;

/**
 * 全屏视频广告
 */
public class FullscreenVideoAD extends FullscreenVideoADBase {

    private FullscreenVideoADDelegate adDelegate;
    /**
     * -1 until the first response; afterwards the last platform id returned, which the retry
     * request carries.
     */
    private int source = -1;
    /**
     * Set once the first delegate fails and reset once the retried ad has loaded or failed, so each
     * load retries at most once and then reports failures.
     */
    private boolean fallback = false;
    /**
     * Checked only when an "ad/info" response arrives; a delegate already loading is stopped
     * through destroy instead.
     */
    private boolean destroyed = false;

    public FullscreenVideoAD(Activity activity, String adsenseId) {
        super(activity, adsenseId);
    }

    public static int setSource(FullscreenVideoAD ad, int source) {
        ad.source = source;
        return source;
    }

    public static FullscreenVideoADDelegate setAdDelegate(FullscreenVideoAD ad, FullscreenVideoADDelegate adDelegate) {
        ad.adDelegate = adDelegate;
        return adDelegate;
    }

    public static boolean isDestroyed(FullscreenVideoAD ad) {
        return ad.destroyed;
    }

    public static boolean setFallback(FullscreenVideoAD ad, boolean fallback) {
        ad.fallback = fallback;
        return fallback;
    }

    public static FullscreenVideoADDelegate getAdDelegate(FullscreenVideoAD ad) {
        return ad.adDelegate;
    }

    public static boolean isFallback(FullscreenVideoAD ad) {
        return ad.fallback;
    }

    @Override
    public void destroy() {
        // Flag first, so a response still in flight is ignored rather than building a new
        // delegate.
        destroyed = true;
        if (adDelegate != null) {
            adDelegate.destroy();
        }
    }

    @Override
    public void showAD(Activity activity) {
        // Does nothing before a delegate exists, so calling it before a successful response has no
        // effect.
        if (adDelegate != null) {
            adDelegate.showAD(activity);
        }
    }

    @Override
    public void loadAD() {
        AdInfoRequestBean requestBean = new AdInfoRequestBean();
        requestBean.setAdsense_id(adsenseId);
        requestBean.setSource(source);
        ApiClient.getInstance().request("ad/info", requestBean, new RequestCallback<AdInfoResponseBean>() {
            @Override
            public void onSuccess(AdInfoResponseBean result) {
                // A response arriving after destroy is dropped without notifying the listener.
                if (destroyed) {
                    return;
                }
                // The Activity reference may have been cleared while the request was pending; that
                // is reported like a null response.
                if (result == null || activityRef.get() == null) {
                    if (listener != null) {
                        listener.onFailed(ADError.AD_INFO_ERROR);
                    }
                    return;
                }

                // 获取广告代理类
                setSource(FullscreenVideoAD.this, result.getSource());
                // Each response replaces the delegate, so after a retry only the newest platform's
                // delegate receives showAD and destroy.
                setAdDelegate(FullscreenVideoAD.this, FullscreenVideoAdFactory.getInstance().getCreator()
                        .create(adsenseId, result.getSource(), activityRef.get()));

                if (getAdDelegate(FullscreenVideoAD.this) != null) {
                    // Attached before delegate loadAD is called so no early event is missed.
                    getAdDelegate(FullscreenVideoAD.this).setFullscreenVideoADListener(new FullscreenVideoADListener() {
                        @Override
                        public void onFailed(ADError error) {
                            // Example: first failure with fallback false sets it true and calls
                            // loadAD; if that second platform also fails, fallback is true, so it
                            // is reset to false and the error is reported, leaving the next load
                            // free to retry once again.
                            if (isFallback(FullscreenVideoAD.this)) {
                                setFallback(FullscreenVideoAD.this, false);
                                if (listener != null) {
                                    listener.onFailed(error);
                                }
                            } else {// 自动切换
                                Log.e("Pocket广告", "广告加载失败切换另一家广告，失败原因：" + error.toString());
                                setFallback(FullscreenVideoAD.this, true);
                                // Re-enters the whole request flow, sending the failed platform's
                                // source.
                                loadAD();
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
                        public void onVideoCached() {
                            if (listener != null) {
                                listener.onVideoCached();
                            }

                        }

                        @Override
                        public void onSkippedVideo() {
                            if (listener != null) {
                                listener.onSkippedVideo();
                            }

                        }

                        @Override
                        public void onADLoaded() {
                            if (listener != null) {
                                listener.onADLoaded();
                            }
                            // Only an ad loaded by the retry is shown automatically; one loaded on
                            // the first try waits for the caller's showAD. Fallback is cleared
                            // before showing, so a failure reported after this point starts a
                            // fresh retry instead of reaching the listener.
                            if (isFallback(FullscreenVideoAD.this)) {
                                setFallback(FullscreenVideoAD.this, false);
                                // If the Activity is gone the retried ad is not shown, and no
                                // error is reported.
                                if (activityRef.get() != null) {
                                    showAD(activityRef.get());
                                }
                            }
                        }

                        @Override
                        public void onADShow() {
                            if (listener != null) {
                                listener.onADShow();
                            }

                        }

                        @Override
                        public void onVideoComplete() {
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onPreload() {
                            if (listener != null) {
                                listener.onPreload();
                            }
                        }
                    });
                    // Load starts only after the listener is attached; the return keeps the
                    // NO_AD_PLATFORM report below from firing.
                    getAdDelegate(FullscreenVideoAD.this).loadAD();
                    return;
                }
                // The factory had no delegate for the returned source.
                if (listener != null) {
                    listener.onFailed(ADError.NO_AD_PLATFORM);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    // Request failures use code 99999 with the throwable's message and do not
                    // trigger the automatic retry.
                    listener.onFailed(new ADError(99999, e.getMessage()));
                }
            }
        });
    }
}
