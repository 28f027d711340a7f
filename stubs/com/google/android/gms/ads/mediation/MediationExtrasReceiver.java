// Stand-in for Google Mobile Ads' MediationExtrasReceiver (ad service, not rebuilt).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
