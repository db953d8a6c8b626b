/*
 * Reports a failed ad load to managed code: the Mobile Ads AdListener callback hands its
 * LoadAdError to a native method. Only onAdFailedToLoad is overridden, so every other AdListener
 * event keeps the base class behavior.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_FeedAdFailed
	extends com.google.android.gms.ads.AdListener
	implements
		IGCUserPeer
{

	public MainActivity_FeedAdFailed (dalvemex.MainActivity activity, java.lang.String text, int number)
	{
		super ();
		if (getClass () == MainActivity_FeedAdFailed.class) {
			// The int is boxed into the argument array. The colon-separated type list matches each
			// argument in order: activity, then System.String, then System.Int32. The list and the
			// array must keep the same length and order.
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+FeedAdFailed, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android:System.String, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { activity, text, number });
		}
	}


	public void onAdFailedToLoad (com.google.android.gms.ads.LoadAdError error)
	{
		n_onAdFailedToLoad (error);
	}

	private native void n_onAdFailedToLoad (com.google.android.gms.ads.LoadAdError error);


	public MainActivity_FeedAdFailed ()
	{
		super ();
		if (getClass () == MainActivity_FeedAdFailed.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+FeedAdFailed, Qutrum.Android", "", this, new java.lang.Object[] {  });
		}
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
