/*
 * Lets managed code handle window insets for a view. The listener passes the view and the incoming
 * WindowInsets to a native method and returns whatever insets come back, built with the activity
 * when one is given.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_SafeInsets
	extends java.lang.Object
	implements
		IGCUserPeer,
		android.view.View.OnApplyWindowInsetsListener
{

	public MainActivity_SafeInsets (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_SafeInsets.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+SafeInsets, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public android.view.WindowInsets onApplyWindowInsets (android.view.View view, android.view.WindowInsets insets)
	{
		// Once set, this listener replaces the view's own inset handling. The native method alone
		// therefore decides the padding and what insets the returned value leaves unconsumed.
		return n_onApplyWindowInsets (view, insets);
	}

	private native android.view.WindowInsets n_onApplyWindowInsets (android.view.View view, android.view.WindowInsets insets);


	public MainActivity_SafeInsets ()
	{
		super ();
		if (getClass () == MainActivity_SafeInsets.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+SafeInsets, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
