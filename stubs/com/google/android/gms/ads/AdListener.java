package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (no registry here serves the SDK): NativeExpressAdView
 * calls onAdLoaded once its placeholder is ready.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
