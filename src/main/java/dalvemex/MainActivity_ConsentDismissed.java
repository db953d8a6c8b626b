/*
 * Consent-form dismissal listener paired with a managed object. The constructors activate the
 * managed counterpart, optionally passing the activity, and every dismissal is forwarded with its
 * FormError to a native method, so any error handling or follow-up lives on the managed side.
 */
package dalvemex;

/** Java peer of the managed consent form listener; dismissal goes to a native handler. */
public class MainActivity_ConsentDismissed
	implements
		mono.android.IGCUserPeer,
		com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
{
	public MainActivity_ConsentDismissed ()
	{
		super ();
		if (getClass () == MainActivity_ConsentDismissed.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+ConsentDismissed, Qutrum.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_ConsentDismissed (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_ConsentDismissed.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+ConsentDismissed, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
	}


	@Override
	public void onConsentFormDismissed (com.google.android.ump.FormError formError)
	{
		// The form error is passed on unchanged, null included.
		n_onConsentFormDismissed (formError);
	}

	private native void n_onConsentFormDismissed (com.google.android.ump.FormError formError);

	/**
	 * Created on the first added reference, and emptied by clear.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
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
