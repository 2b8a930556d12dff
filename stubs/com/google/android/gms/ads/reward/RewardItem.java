// Stand-in for Google Mobile Ads, which no registry serves: no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
