/*
 * Web view client paired with a managed object. The no-argument constructor activates it with no
 * arguments, and the other passes the owning activity as the single argument. URL-loading
 * decisions, request interception, page-finished and HTTP authentication callbacks are forwarded
 * to native methods with their arguments unchanged, and the results come back directly.
 */
package dalvemex;

/** Java peer of the managed web view client; navigation callbacks go to native handlers. */
public class MainActivity_AuthNavigation
	extends android.webkit.WebViewClient
	implements
		mono.android.IGCUserPeer
{
	public MainActivity_AuthNavigation ()
	{
		super ();
		if (getClass () == MainActivity_AuthNavigation.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+AuthNavigation, Qutrum.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_AuthNavigation (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_AuthNavigation.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+AuthNavigation, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
	}


	@Override
	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// True cancels the load in the web view, and false lets it continue.
		return n_shouldOverrideUrlLoading (view, request);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	@Override
	public android.webkit.WebResourceResponse shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// A null response lets the web view fetch the resource itself, and a non-null one is
		// served in its place.
		return n_shouldInterceptRequest (view, request);
	}

	private native android.webkit.WebResourceResponse n_shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	@Override
	public void onPageFinished (android.webkit.WebView view, java.lang.String url)
	{
		n_onPageFinished (view, url);
	}

	private native void n_onPageFinished (android.webkit.WebView view, java.lang.String url);


	@Override
	public void onReceivedHttpAuthRequest (android.webkit.WebView view, android.webkit.HttpAuthHandler handler, java.lang.String host, java.lang.String realm)
	{
		// The handler is passed on as it is, so proceeding with credentials or cancelling is left
		// to the native side.
		n_onReceivedHttpAuthRequest (view, handler, host, realm);
	}

	private native void n_onReceivedHttpAuthRequest (android.webkit.WebView view, android.webkit.HttpAuthHandler handler, java.lang.String host, java.lang.String realm);

	/**
	 * Holds the objects given to monodroidAddReference. It is created on the first add and
	 * emptied, not dropped, by clear.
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
