// Stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt): holds what the caller puts in.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the SDK, no load here sends this request; each stub load ignores it and reports no fill.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final Set<String> testDevices;
    final Bundle networkExtras;

    AdRequest(Builder builder) {
        testDevices = builder.testDevices;
        networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        final Set<String> testDevices = new HashSet<>();
        final Bundle networkExtras = new Bundle();

        @Deprecated
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle networkExtras) {
            this.networkExtras.putBundle(adapterClass.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
