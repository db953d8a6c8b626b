/*
 * Chrome client paired with a managed object. Its constructors activate the managed counterpart,
 * with or without the owning activity, and page-progress and file-chooser callbacks are forwarded
 * to native methods.
 */
package dalvemex;

/** Java peer of the managed chrome client; progress and file chooser callbacks go to native handlers. */
public class MainActivity_Chrome
	extends android.webkit.WebChromeClient
	implements
		mono.android.IGCUserPeer
{
	public MainActivity_Chrome ()
	{
		super ();
		if (getClass () == MainActivity_Chrome.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+Chrome, Qutrum.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_Chrome (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_Chrome.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+Chrome, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
	}


	@Override
	public void onProgressChanged (android.webkit.WebView view, int newProgress)
	{
		// Progress runs from 0 to 100, as reported by the web view.
		n_onProgressChanged (view, newProgress);
	}

	private native void n_onProgressChanged (android.webkit.WebView view, int newProgress);


	@Override
	public boolean onShowFileChooser (android.webkit.WebView view, android.webkit.ValueCallback filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams)
	{
		// Returning true means the native side takes on calling filePathCallback. False leaves the
		// chooser to the web view's default handling.
		return n_onShowFileChooser (view, filePathCallback, fileChooserParams);
	}

	private native boolean n_onShowFileChooser (android.webkit.WebView view, android.webkit.ValueCallback filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams);

	/**
	 * References added by the runtime, kept until cleared.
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
