/*
 * Exposes calls to JavaScript running in a WebView. Each public method annotated as a JavaScript
 * interface forwards its string and long arguments to a native method implemented in managed code,
 * then returns that result unchanged. The static block registers those native methods with the
 * runtime when the class loads, before any instance exists. Every method name and signature in the
 * table must therefore agree with the declared native methods.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_NativeBridge
	extends java.lang.Object
	implements
		IGCUserPeer
{
	// Exported native methods bound to the JavaScript interface below
	public static final String __md_methods;
	static {
		// Each line has the form name:JNI signature:__export__. For example,
		// (Ljava/lang/String;J)Ljava/lang/String; means a String and a long in and a String back,
		// which matches n_MessengerRead. The table ends with a newline after its last entry.
		__md_methods = 
			"n_Command:(Ljava/lang/String;Ljava/lang/String;)V:__export__\n" +
			"n_MessengerWrite:(Ljava/lang/String;JLjava/lang/String;JLjava/lang/String;)Ljava/lang/String;:__export__\n" +
			"n_MessengerDelete:(Ljava/lang/String;)Z:__export__\n" +
			"n_MessengerRead:(Ljava/lang/String;J)Ljava/lang/String;:__export__\n" +
			"n_Draft:(Ljava/lang/String;)Ljava/lang/String;:__export__\n" +
			"n_Translations:()Ljava/lang/String;:__export__\n" +
			"n_Preferences:()Ljava/lang/String;:__export__\n" +
			"";
		// Binds the listed native methods to the managed type named first. This happens once per
		// class load, before any constructor or exported method can run.
		mono.android.Runtime.register ("Qutrum.Android.MainActivity+NativeBridge, Qutrum.Android", MainActivity_NativeBridge.class, __md_methods);
	}


	public MainActivity_NativeBridge (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == MainActivity_NativeBridge.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+NativeBridge, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}

	/**
	 * The WebView invokes interface methods on a background thread of its own, not the UI thread,
	 * so the managed handlers behind them run off the main thread.
	 */
	@android.webkit.JavascriptInterface

	public void command (java.lang.String name, java.lang.String argument)
	{
		n_Command (name, argument);
	}

	private native void n_Command (java.lang.String name, java.lang.String argument);

	@android.webkit.JavascriptInterface

	public java.lang.String messengerWrite (java.lang.String key, long value, java.lang.String text, long extraValue, java.lang.String extraText)
	{
		return n_MessengerWrite (key, value, text, extraValue, extraText);
	}

	private native java.lang.String n_MessengerWrite (java.lang.String key, long value, java.lang.String text, long extraValue, java.lang.String extraText);

	@android.webkit.JavascriptInterface

	public boolean messengerDelete (java.lang.String key)
	{
		return n_MessengerDelete (key);
	}

	private native boolean n_MessengerDelete (java.lang.String key);

	@android.webkit.JavascriptInterface

	public java.lang.String messengerRead (java.lang.String key, long value)
	{
		return n_MessengerRead (key, value);
	}

	private native java.lang.String n_MessengerRead (java.lang.String key, long value);

	@android.webkit.JavascriptInterface

	public java.lang.String draft (java.lang.String key)
	{
		return n_Draft (key);
	}

	private native java.lang.String n_Draft (java.lang.String key);

	@android.webkit.JavascriptInterface

	public java.lang.String translations ()
	{
		return n_Translations ();
	}

	private native java.lang.String n_Translations ();

	@android.webkit.JavascriptInterface

	public java.lang.String preferences ()
	{
		return n_Preferences ();
	}

	private native java.lang.String n_Preferences ();


	/**
	 * This constructor builds the managed object without an activity argument.
	 */
	public MainActivity_NativeBridge ()
	{
		super ();
		if (getClass () == MainActivity_NativeBridge.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+NativeBridge, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
