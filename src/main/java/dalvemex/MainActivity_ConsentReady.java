/*
 * Forwards the consent SDK's update-success callback, which carries no arguments, to a native
 * method implemented on the managed side. Its constructors create the managed counterpart, passing
 * along the activity when one is given.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_ConsentReady
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
{

	public MainActivity_ConsentReady (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_ConsentReady.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+ConsentReady, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public void onConsentInfoUpdateSuccess ()
	{
		n_onConsentInfoUpdateSuccess ();
	}

	private native void n_onConsentInfoUpdateSuccess ();


	public MainActivity_ConsentReady ()
	{
		super ();
		if (getClass () == MainActivity_ConsentReady.class) {
			// With no arguments the type-list string is empty, so the managed object is built
			// through its parameterless constructor.
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+ConsentReady, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
		// Clearing a list that was never used does nothing, because the list only exists after the
		// first add.
		if (refList != null)
			refList.clear ();
	}
}
