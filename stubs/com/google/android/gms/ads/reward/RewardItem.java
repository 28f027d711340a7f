// Stand-in for Google Mobile Ads' legacy reward.RewardItem (ad service, not rebuilt).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
