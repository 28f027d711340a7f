// Stand-in for Google Mobile Ads' rewarded.RewardItem (ad service, not rebuilt).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
