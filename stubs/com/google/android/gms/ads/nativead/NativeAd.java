// Stand-in for the ad service's native ad (not served by any registry): only the listener the peers use.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
  }
}
