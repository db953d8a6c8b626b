// Stand-in for the ad service's listener (not served by any registry): only the callback the peers override.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdFailedToLoad(LoadAdError error) {}
}
