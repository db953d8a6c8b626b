/*
 * Back-invocation callback paired with a managed object. Construction activates the managed
 * counterpart, passing the activity when one is given, and each back event delivered to
 * onBackInvoked is forwarded to a native method.
 */
package dalvemex;

/** Java peer of the managed back callback; back events go to a native handler. */
public class MainActivity_BackCallback
	implements
		mono.android.IGCUserPeer,
		android.window.OnBackInvokedCallback
{
	public MainActivity_BackCallback ()
	{
		super ();
		// Subclasses skip this call, because their getClass differs from this class.
		if (getClass () == MainActivity_BackCallback.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+BackCallback, Qutrum.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_BackCallback (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_BackCallback.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+BackCallback, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
	}


	public void onBackInvoked ()
	{
		n_onBackInvoked ();
	}

	private native void n_onBackInvoked ();

	/**
	 * Created lazily, and cleared rather than released.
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
