// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package com.zh.pocket.error;

public class ADError {

    public static final ADError AD_INFO_ERROR = new ADError(10001, "no ad info");
    public static final ADError NO_AD_PLATFORM = new ADError(10002, "no ad platform");

    private final int code;
    private final String message;

    public ADError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
