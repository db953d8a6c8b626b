/*
 * A BroadcastReceiver whose onReceive hands the context and intent to a native method, so the
 * managed side handles each broadcast.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MessageNotificationAction
	extends android.content.BroadcastReceiver
	implements
		IGCUserPeer
{
	/**
	 * The system creates manifest-declared receivers through this public parameterless
	 * constructor, which then creates the managed object.
	 */
	public MessageNotificationAction ()
	{
		super ();
		if (getClass () == MessageNotificationAction.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MessageNotificationAction, Qutrum.Android", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * This runs on the main thread, so long work in the native method delays the app.
	 */
	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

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
