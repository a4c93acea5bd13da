// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import com.zh.pocket.api.bean.ConfigResponseBean;

public class AdConfig {

    /** Platform numbers of ConfigResponseBean.AdSourceDTO.source. */
    public static final int SOURCE_GDT = 1;
    public static final int SOURCE_TT = 2;

    public static String channel;
    public static ConfigResponseBean config;

    public static String getGdtAppId() {
        return appId(SOURCE_GDT);
    }

    public static String getTtAppId() {
        return appId(SOURCE_TT);
    }

    private static String appId(int source) {
        if (config == null || config.getAdSource() == null) return null;
        for (ConfigResponseBean.AdSourceDTO adSource : config.getAdSource()) {
            if (adSource.getSource() != null && adSource.getSource() == source) return adSource.getAppId();
        }
        return null;
    }
}
