/*
 * Boots the ad SDK: initSDK stores the channel, starts the configured ad platforms at once if a
 * config is already loaded, registers an Activity front/back listener, and then fetches a fresh
 * config from "medium/config". A successful fetch is saved as JSON under "ad_config", becomes the
 * live AdConfig.config, and starts the platforms again through initAds. Platform start-up reads
 * its app ids from AdConfig, so it must run only after a config has been assigned.
 */
package com.zh.pocket;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import core.AdConfig;
import core.ApiClient;
import core.AppContextHolder;
import core.AppUtils;
import core.LifecycleManager;
import core.PrefStore;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zh.pocket.api.RequestCallback;
import com.zh.pocket.api.bean.ConfigRequestBean;
import com.zh.pocket.api.bean.ConfigResponseBean;
import com.zh.pocket.utils.ActivityFrontBackProcessor;

import com.google.gson.Gson;

public class PocketSdk {

    /**
     * 注册 Activity 前后台监听
     */
    private static void initLifecycle() {
        // Hooks the application-wide lifecycle so ActivityFrontBackProcessor.process sees every
        // foreground/background change; runs on each initSDK call.
        Application application = AppContextHolder.getApplication();
        LifecycleManager.getInstance().init(application);
        LifecycleManager.getInstance().addListener(ActivityFrontBackProcessor::process);
    }

    /**
     * 配置文件加载成功，进行广告初始化
     */
    public static void initAds(Context context) {
        initAdPlatforms(context);
    }

    /**
     * 初始化各个渠道
     *
     * @param context context对象
     */
    private static void initAdPlatforms(Context context) {
        //gdt
        if (!TextUtils.isEmpty(AdConfig.getGdtAppId())) {
            GDTAdSdk.init(context, AdConfig.getGdtAppId());
        }

        //ttad
        if (!TextUtils.isEmpty(AdConfig.getTtAppId())) {
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(AdConfig.getTtAppId())
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(AppUtils.getAppName(context))
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //打开debug开关，打印日志
                    .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//// 是否支持多进程；true支持，false:不支持
                    .build();
            TTAdSdk.init(context, config);
            // start is asynchronous; its result is only logged, so a failed start does not stop
            // initSDK or the other platform.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.e("PocketSdk", "TTAdSdk.start success");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.e("PocketSdk", "TTAdSdk.start fail" + msg);
                }
            });
        }
    }

    /**
     * sdk 初始化入口,所有广告类型均可调用该接口初始化
     *
     * @param context    context对象
     * @param channel    当前app渠道ID
     * @param app_sense  app 请求针对后台唯一标识id
     */
    public static void initSDK(Context context, String channel, String app_sense) {
        // Stored before anything else so the later config request and platform setup run with the
        // current channel.
        AdConfig.channel = channel;
        // When no config is loaded yet, platform start-up waits for the config response below.
        if(AdConfig.config!=null){
            //已有配置时先初始化各个渠道
            initAdPlatforms(context);
        }
        initLifecycle();
        ConfigRequestBean requestBean = new ConfigRequestBean(app_sense);
        ApiClient.getInstance().request("medium/config", requestBean, new RequestCallback<ConfigResponseBean>() {
            @Override
            public void onSuccess(ConfigResponseBean result) {
                // Saved before replacing the in-memory config; initAds then reads the new app ids
                // through the AdConfig getters.
                PrefStore.save("ad_config", new Gson().toJson(result));
                AdConfig.config = result;
                initAds(context);
                Log.d("PocketSdk", "广告sdk初始化成功");
            }

            @Override
            public void onFailure(Throwable e) {
                // Only logged: any config already in AdConfig.config stays in use and no retry is
                // made.
                Log.e("PocketSdk", "广告sdk初始化失败：" + e.getMessage());
            }
        });
    }

}
