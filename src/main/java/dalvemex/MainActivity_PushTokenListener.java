/*
 * Delivers the value of a successful Play services Task to managed code through a native method.
 * It has the same shape as the reset listener but is a separate type, so each result reaches its
 * own managed handler.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_PushTokenListener
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.google.android.gms.tasks.OnSuccessListener
{

	public MainActivity_PushTokenListener (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_PushTokenListener.class) {
			// The activity is passed on to the managed object's constructor, so that object is
			// built already linked to it.
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+PushTokenListener, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public void onSuccess (java.lang.Object result)
	{
		n_onSuccess (result);
	}

	private native void n_onSuccess (java.lang.Object result);


	public MainActivity_PushTokenListener ()
	{
		super ();
		if (getClass () == MainActivity_PushTokenListener.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+PushTokenListener, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
