/*
 * A custom View whose drawing is done entirely by managed code: onDraw forwards the Canvas to a
 * native method. The three constructors mirror the View constructors used from code and during
 * layout inflation. Each one calls the View superclass first, so the view is fully set up before
 * the managed object is attached.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class MainActivity_HeaderWave
	extends android.view.View
	implements
		IGCUserPeer
{

	public MainActivity_HeaderWave (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MainActivity_HeaderWave.class) {
			// defStyleAttr is declared as System.Int32, matching the boxed int in the argument
			// array.
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+HeaderWave, Qutrum.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public MainActivity_HeaderWave (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MainActivity_HeaderWave.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+HeaderWave, Qutrum.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public MainActivity_HeaderWave (android.content.Context context)
	{
		super (context);
		if (getClass () == MainActivity_HeaderWave.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.MainActivity+HeaderWave, Qutrum.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public void onDraw (android.graphics.Canvas canvas)
	{
		// Nothing is drawn on the Java side; the native method decides everything painted on this
		// canvas.
		n_onDraw (canvas);
	}

	private native void n_onDraw (android.graphics.Canvas canvas);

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
