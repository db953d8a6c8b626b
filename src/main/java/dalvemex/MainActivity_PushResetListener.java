/*
 * Passes the result of a successful Play services Task to a native method on the managed side.
 * Only OnSuccessListener is implemented, so failures never reach this listener. Because the
 * interface is used without a type argument, the result arrives as a plain Object.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_PushResetListener
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.google.android.gms.tasks.OnSuccessListener
{

	public MainActivity_PushResetListener (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_PushResetListener.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+PushResetListener, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public void onSuccess (java.lang.Object result)
	{
		// For a task that completes without a value, the result is null.
		n_onSuccess (result);
	}

	private native void n_onSuccess (java.lang.Object result);


	public MainActivity_PushResetListener ()
	{
		super ();
		if (getClass () == MainActivity_PushResetListener.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+PushResetListener, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
