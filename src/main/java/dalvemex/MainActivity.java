/*
 * Java-side activity paired with a managed object in the Mono runtime. Construction asks the
 * runtime type manager to activate the managed counterpart. Each overridden lifecycle, back-press,
 * permission, activity-result, new-intent and save-state callback hands its arguments unchanged to
 * a matching private native method. Objects passed to monodroidAddReference stay strongly
 * reachable from this instance until monodroidClearReferences empties the list.
 */
package dalvemex;

/** Java peer of the managed activity; lifecycle callbacks are forwarded to native handlers. */
public class MainActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public MainActivity ()
	{
		super ();
		// Only an exact instance activates here: a subclass's getClass differs, so this call is
		// skipped for it.
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity, Qutrum.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults)
	{
		// The grant results arrive parallel to the permissions array, as the platform delivered
		// them.
		n_onRequestPermissionsResult (requestCode, permissions, grantResults);
	}

	private native void n_onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults);


	@Override
	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	@Override
	public void onSaveInstanceState (android.os.Bundle outState)
	{
		n_onSaveInstanceState (outState);
	}

	private native void n_onSaveInstanceState (android.os.Bundle outState);


	@Override
	public void onNewIntent (android.content.Intent intent)
	{
		n_onNewIntent (intent);
	}

	private native void n_onNewIntent (android.content.Intent intent);


	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

	/**
	 * Created on the first add. Clearing empties it but keeps the list for reuse.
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
