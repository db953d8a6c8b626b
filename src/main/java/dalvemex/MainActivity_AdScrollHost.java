/*
 * Frame layout paired with a managed view object. Each of the three constructors, when the
 * instance is exactly this class, activates the managed counterpart with the same arguments and a
 * signature string listing the parameter types it received. Touch interception, touch handling and
 * window detach are forwarded to native methods. The two touch methods return the native result
 * directly, so the managed side decides whether events are taken from children or consumed. A
 * lazily created list holds references added by the runtime until cleared.
 */
package dalvemex;

/** Java peer of the managed ad scroll host; touch and detach callbacks go to native handlers. */
public class MainActivity_AdScrollHost
	extends android.widget.FrameLayout
	implements
		mono.android.IGCUserPeer
{
	public MainActivity_AdScrollHost (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// The signature string's parameter types must line up with the object array, here context
		// then attrs.
		if (getClass () == MainActivity_AdScrollHost.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+AdScrollHost, Qutrum.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MainActivity_AdScrollHost (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MainActivity_AdScrollHost.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+AdScrollHost, Qutrum.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public MainActivity_AdScrollHost (android.content.Context context)
	{
		super (context);
		if (getClass () == MainActivity_AdScrollHost.class)
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+AdScrollHost, Qutrum.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public boolean onInterceptTouchEvent (android.view.MotionEvent event)
	{
		// True takes the gesture away from child views, and false lets it pass down to them.
		return n_onInterceptTouchEvent (event);
	}

	private native boolean n_onInterceptTouchEvent (android.view.MotionEvent event);


	@Override
	public void onDetachedFromWindow ()
	{
		n_onDetachedFromWindow ();
	}

	private native void n_onDetachedFromWindow ();


	@Override
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);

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
