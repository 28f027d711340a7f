// Stand-in for Google Mobile Ads' AdMobAdapter (ad service, not rebuilt): only names the extras bundle.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
