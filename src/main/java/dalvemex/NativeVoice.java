/*
 * Tells managed code when the text-to-speech engine has finished initializing: onInit passes the
 * status code straight to a native method.
 */
package dalvemex;

import mono.android.IGCUserPeer;

public class NativeVoice
	extends java.lang.Object
	implements
		IGCUserPeer,
		android.speech.tts.TextToSpeech.OnInitListener
{

	public NativeVoice (dalvemex.MainActivity activity)
	{
		super ();
		if (getClass () == NativeVoice.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.NativeVoice, Qutrum.Android", "Qutrum.Android.MainActivity, Qutrum.Android", this, new java.lang.Object[] { activity });
		}
	}


	public void onInit (int status)
	{
		// The status is TextToSpeech.SUCCESS or TextToSpeech.ERROR. Speaking is only possible
		// after a success has been reported.
		n_onInit (status);
	}

	private native void n_onInit (int status);


	public NativeVoice ()
	{
		super ();
		if (getClass () == NativeVoice.class) {
			mono.android.TypeManager.Activate ("Qutrum.Android.NativeVoice, Qutrum.Android", "", this, new java.lang.Object[] {  });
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
