/*
 * Routes a WebView's navigation and loading events to managed code. Each WebViewClient method
 * overridden here passes its arguments to a native method and, where the callback returns a value,
 * hands back the native result unchanged. The managed side therefore decides which URLs are
 * overridden, which requests are intercepted, and how errors and HTTP authentication are handled.
 * WebViewClient methods not overridden here keep their default behavior.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_Navigation
	extends android.webkit.WebViewClient
	implements
		IGCUserPeer
{

	public MainActivity_Navigation (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_Navigation.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+Navigation, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public void onReceivedError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error)
	{
		n_onReceivedError (view, request, error);
	}

	private native void n_onReceivedError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error);


	public void onReceivedHttpAuthRequest (android.webkit.WebView view, android.webkit.HttpAuthHandler handler, java.lang.String host, java.lang.String realm)
	{
		// The authentication request stays pending until the handler is told to proceed with
		// credentials or to cancel.
		n_onReceivedHttpAuthRequest (view, handler, host, realm);
	}

	private native void n_onReceivedHttpAuthRequest (android.webkit.WebView view, android.webkit.HttpAuthHandler handler, java.lang.String host, java.lang.String realm);


	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// Returning true stops the WebView from loading the URL itself; returning false lets the
		// load continue.
		return n_shouldOverrideUrlLoading (view, request);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	public void onPageStarted (android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon)
	{
		// The favicon may be null when the page has none yet.
		n_onPageStarted (view, url, favicon);
	}

	private native void n_onPageStarted (android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon);


	public void onPageFinished (android.webkit.WebView view, java.lang.String url)
	{
		n_onPageFinished (view, url);
	}

	private native void n_onPageFinished (android.webkit.WebView view, java.lang.String url);


	public android.webkit.WebResourceResponse shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// A null result lets the WebView fetch the resource normally. The WebView calls this off
		// the UI thread, so the native handler runs there too.
		return n_shouldInterceptRequest (view, request);
	}

	private native android.webkit.WebResourceResponse n_shouldInterceptRequest (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	public MainActivity_Navigation ()
	{
		super ();
		if (getClass () == MainActivity_Navigation.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+Navigation, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
