package com.zh.pocket.ads.banner;

import android.util.Log;
import android.view.ViewGroup;

import core.BannerAdFactory;

import com.zh.pocket.api.RequestCallback;
import com.zh.pocket.api.bean.AdInfoResponseBean;
import com.zh.pocket.error.ADError;

/**
 * Handles the "ad/info" reply for a BannerAD: checks that the ad is still alive and the response
 * and Activity exist, asks BannerAdFactory for a delegate for the returned source, and loads it
 * into the container. The inner bridge forwards delegate events to the public listener and turns
 * the first failure into one more loadAD call.
 */
public class BannerAdCallback implements RequestCallback<AdInfoResponseBean> {

    public final BannerAD bannerAd;
    public final ViewGroup group;

    public BannerAdCallback(BannerAD bannerAD, ViewGroup group) {
        this.bannerAd = bannerAD;
        this.group = group;
    }

    @Override
    public void onSuccess(AdInfoResponseBean result) {
        // Drops responses that arrive after destroy, so no delegate is built for a dead ad.
        if (bannerAd.isDestroyed(bannerAd)) {
            return;
        }
        // The Activity is held through a reference that can be cleared; a missing Activity and a
        // null response are both reported as AD_INFO_ERROR.
        if (result == null || bannerAd.activityRef.get() == null) {
            if (bannerAd.listener != null) {
                bannerAd.listener.onFailed(ADError.AD_INFO_ERROR);
            }
            return;
        }

        // 获取广告代理类
        bannerAd.setSource(bannerAd, result.getSource());
        // A null delegate from the factory is reported below as NO_AD_PLATFORM.
        bannerAd.setAdDelegate(bannerAd, BannerAdFactory.getInstance().getCreator().create(bannerAd.adsenseId, result.getSource(), bannerAd.activityRef.get()));

        if (bannerAd.getAdDelegate(bannerAd) != null) {
            // The bridge is attached before loadAD so events raised during the load are forwarded.
            bannerAd.getAdDelegate(bannerAd).setBannerADListener(new BannerListenerBridge());
            bannerAd.getAdDelegate(bannerAd).loadAD(group);
            return;
        }
        if (bannerAd.listener != null) {
            bannerAd.listener.onFailed(ADError.NO_AD_PLATFORM);
        }
    }

    public class BannerListenerBridge implements BannerADListener {
        @Override
        public void onFailed(ADError error) {
            // First failure: fallback is false, so it becomes true and loadAD runs again with the
            // failed platform's source in the request. Second failure: fallback is true, so the
            // error goes to the listener.
            if (bannerAd.isFallback(bannerAd)) {
                if (bannerAd.listener != null) {
                    bannerAd.listener.onFailed(error);
                }
            } else {// 自动切换
                Log.e("Pocket广告", "广告加载失败切换另一家广告，失败原因：" + error.toString());
                bannerAd.setFallback(bannerAd, true);
                bannerAd.loadAD(group);
            }
        }

        @Override
        public void onSuccess() {
            if (bannerAd.listener != null) {
                bannerAd.listener.onSuccess();
            }
        }

        @Override
        public void onADExposure() {
            if (bannerAd.listener != null) {
                bannerAd.listener.onADExposure();
            }
        }

        @Override
        public void onADClicked() {
            if (bannerAd.listener != null) {
                bannerAd.listener.onADClicked();
            }
        }

        @Override
        public void onADClosed() {
            if (bannerAd.listener != null) {
                bannerAd.listener.onADClosed();
            }
        }

        @Override
        public void onADLoaded() {
            if (bannerAd.listener != null) {
                bannerAd.listener.onADLoaded();
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (bannerAd.listener != null) {
            // A failed request is reported with code 99999 and the throwable's message.
            bannerAd.listener.onFailed(new ADError(99999, e.getMessage()));
        }
    }
}
