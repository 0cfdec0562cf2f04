/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId = "";
    public String rewardName;
    public int rewardAmount;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) { mSlot.codeId = codeId; return this; }
        /**
         * These setters store nothing in this stub, while Pangle's AdSlot keeps each value.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setRewardName(String name) { mSlot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { mSlot.rewardAmount = amount; return this; }
        public Builder setUserID(String userID) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public AdSlot build() { return mSlot; }
    }
}
