/*
 * Forwards the consent SDK's update-failure callback, with its FormError, to a native method whose
 * body lives in the managed MainActivity code. Each constructor creates the matching managed
 * object, and refList keeps objects that the managed code attaches reachable for as long as this
 * one is.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_ConsentFailed
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
{

	public MainActivity_ConsentFailed (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_ConsentFailed.class) {
			// This runs only for this exact class, not for subclasses. The type string lists one
			// managed parameter type for each element of the argument array, here just the
			// activity.
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+ConsentFailed, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public void onConsentInfoUpdateFailure (com.google.android.ump.FormError error)
	{
		n_onConsentInfoUpdateFailure (error);
	}

	private native void n_onConsentInfoUpdateFailure (com.google.android.ump.FormError error);


	public MainActivity_ConsentFailed ()
	{
		super ();
		if (getClass () == MainActivity_ConsentFailed.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+ConsentFailed, Qutrum.Android", "", this, new java.lang.Object[] {  });
		}
	}

	/**
	 * Holds strong references to objects added from the managed side, so they stay reachable
	 * through this object. The list is created on the first add and is emptied, not discarded, by
	 * monodroidClearReferences.
	 */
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
