// Stand-in for the ad service's load error (not served by any registry): the peers only pass it on.
package com.google.android.gms.ads;

public class LoadAdError {}
