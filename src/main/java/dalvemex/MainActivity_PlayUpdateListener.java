/*
 * Receives the completion of a Play services Task and passes the raw Task to a native method, so
 * managed code can inspect it. It has only a parameterless constructor, so its managed object gets
 * no activity.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_PlayUpdateListener
	extends java.lang.Object
	implements
		IGCUserPeer,
		com.google.android.gms.tasks.OnCompleteListener
{

	public MainActivity_PlayUpdateListener ()
	{
		super ();
		if (getClass () == MainActivity_PlayUpdateListener.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+PlayUpdateListener, Qutrum.Android", "", this, new java.lang.Object[] {  });
		}
	}


	public void onComplete (com.google.android.gms.tasks.Task task)
	{
		// This fires on success, failure and cancellation alike; the managed side reads the
		// outcome from the task.
		n_onComplete (task);
	}

	private native void n_onComplete (com.google.android.gms.tasks.Task task);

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
