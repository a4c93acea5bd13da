// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves: how an ad is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
