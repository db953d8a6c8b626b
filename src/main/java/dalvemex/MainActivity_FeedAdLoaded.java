/*
 * Hands each native ad that the ad loader delivers to a native method in managed code. Like the
 * failure listener, it is built with the activity, a string and an int, which are passed on to the
 * managed constructor in that order.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_FeedAdLoaded
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
{

	public MainActivity_FeedAdLoaded (dalvemex.MainActivity activity, java.lang.String text, int number)
	{
		super ();
		if (getClass () == MainActivity_FeedAdLoaded.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+FeedAdLoaded, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android:System.String, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { activity, text, number });
		}
	}


	public void onNativeAdLoaded (com.google.android.gms.ads.nativead.NativeAd ad)
	{
		n_onNativeAdLoaded (ad);
	}

	private native void n_onNativeAdLoaded (com.google.android.gms.ads.nativead.NativeAd ad);


	public MainActivity_FeedAdLoaded ()
	{
		super ();
		if (getClass () == MainActivity_FeedAdLoaded.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+FeedAdLoaded, Qutrum.Android", "", this, new java.lang.Object[] {  });
		}
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so a listener that never receives a reference allocates
		// none.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
