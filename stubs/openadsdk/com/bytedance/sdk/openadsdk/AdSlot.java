// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves: an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private TTAdLoadType adLoadType;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
