// Stand-in for Google Mobile Ads' InitializationStatus (ad service, not rebuilt): no adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
