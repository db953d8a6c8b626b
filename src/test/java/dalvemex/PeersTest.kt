/*
 * Launches MainActivity under Robolectric with a managed side that logs every call and then
 * returns either a canned answer or the result of Start.call. Start.call runs the base method and
 * builds the activity's peers on create. Each test drives Android callbacks on those peers and
 * checks which managed methods were reached and with what arguments. The answers map lets a test
 * replace a return value for one method name.
 */
package dalvemex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.WindowInsets
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.FormError
import java.io.ByteArrayInputStream
import mono.android.IGCUserPeer
import mono.android.Runtime
import mono.android.TypeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class PeersTest {
    /** The example's managed side, which builds the activity's peers. */
    private val app = Start()
    /**
     * Set afresh for each test in host, and activity reads the controller's current activity.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Each call is logged as its method name and argument list, in order of arrival.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val answers = mutableMapOf<String, Any?>()

    @Before
    fun host() {
        // Logging comes before the answer lookup, so calls with canned answers are logged too. The
        // lookup checks for the key, so a method mapped to null returns null instead of reaching
        // Start.call.
        controller = app.launch { peer, method, args ->
            calls += method to args.toList()
            if (method in answers) answers[method] else app.call(peer, method, args)
        }
    }

    /**
     * Gives the arguments of the most recent call to method; it throws NoSuchElementException if
     * that method was never called.
     */
    private fun last(method: String) = calls.last { it.first == method }.second

    @Test
    fun activityLifecycleReachesTheManagedSide() {
        // Only the registered type's text before its first comma is compared.
        assertTrue(TypeManager.peers[activity]!!.type.substringBefore(",").endsWith(".MainActivity"))
        val state = Bundle()
        val intent = Intent("open")
        controller.saveInstanceState(state).newIntent(intent)
        activity.onActivityResult(1, 2, intent)
        activity.onRequestPermissionsResult(3, arrayOf("camera"), intArrayOf(0))
        activity.onBackPressed()
        controller.pause().stop().destroy()
        // The whole list is compared, so an extra, missing or reordered call fails. n_onStop is
        // absent even though stop() ran, and n_onDetachedFromWindow comes after n_onDestroy.
        assertEquals(listOf("n_onCreate", "n_onResume", "n_onApplyWindowInsets", "n_onSaveInstanceState",
            "n_onNewIntent", "n_onActivityResult", "n_onRequestPermissionsResult", "n_onBackPressed", "n_onPause",
            "n_onDestroy", "n_onDetachedFromWindow"), calls.map { it.first })
        assertSame(state, last("n_onSaveInstanceState")[0])
        assertEquals(listOf(1, 2, intent), last("n_onActivityResult"))
        assertEquals("camera", (last("n_onRequestPermissionsResult")[1] as Array<*>)[0])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageScriptCallsTheNativeBridge() {
        val bridge = shadowOf(app.webView).getJavascriptInterface("native") as MainActivity_NativeBridge
        // A second bridge is built here, yet the next check expects one registration of this
        // class.
        MainActivity_NativeBridge(activity)
        val registered = Runtime.registrations.filter { it.javaClass == MainActivity_NativeBridge::class.java }
        assertEquals(1, registered.size)
        assertTrue(registered[0].managedType.substringBefore(",").endsWith(".MainActivity+NativeBridge"))
        // With these answers, bridge methods return them directly; n_Command has no answer and
        // falls through to Start.call.
        answers += mapOf("n_MessengerWrite" to "written", "n_MessengerDelete" to true, "n_MessengerRead" to "read",
            "n_Draft" to "draft", "n_Translations" to "{}", "n_Preferences" to "[]")
        bridge.command("open", "chat")
        assertEquals(listOf("open", "chat"), last("n_Command"))
        assertEquals("written", bridge.messengerWrite("k", 1L, "t", 2L, "x"))
        assertEquals(listOf("k", 1L, "t", 2L, "x"), last("n_MessengerWrite"))
        assertTrue(bridge.messengerDelete("k"))
        assertEquals("read", bridge.messengerRead("k", 5L))
        assertEquals(listOf("k", 5L), last("n_MessengerRead"))
        assertEquals("draft", bridge.draft("k"))
        assertEquals("{}", bridge.translations())
        assertEquals("[]", bridge.preferences())
        // Without its answer, messengerDelete falls through to Start.call, and the test expects
        // false.
        answers.remove("n_MessengerDelete")
        assertFalse(bridge.messengerDelete("k"))
    }

    @Test
    fun navigationCallbacksReachTheManagedSide() {
        val view = app.webView
        // A minimal main-frame GET request with a gesture and no headers, enough for every client
        // callback below.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://a")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "no host"
        }
        // Builds the handler without calling its constructor.
        val handler = Shadow.newInstanceOf(HttpAuthHandler::class.java)
        // The same checks run on the client that Start.create set and on a separate auth client.
        // Only the first is a MainActivity_Navigation and also gets the error and page-start
        // checks.
        for (client in listOf(shadowOf(view).webViewClient, MainActivity_AuthNavigation(activity))) {
            // Cleared so that last sees only this client's calls.
            calls.clear()
            if (client is MainActivity_Navigation) {
                client.onReceivedError(view, request, error)
                assertEquals(listOf(view, request, error), last("n_onReceivedError"))
                client.onPageStarted(view, "https://a", null)
                assertEquals(listOf(view, "https://a", null), last("n_onPageStarted"))
            }
            client.onReceivedHttpAuthRequest(view, handler, "host", "realm")
            assertEquals(listOf(view, handler, "host", "realm"), last("n_onReceivedHttpAuthRequest"))
            // With no answer, the call reaches WebViewClient's base method, which returns false;
            // the canned true is then returned unchanged.
            assertFalse(client.shouldOverrideUrlLoading(view, request))
            answers["n_shouldOverrideUrlLoading"] = true
            assertTrue(client.shouldOverrideUrlLoading(view, request))
            client.onPageFinished(view, "https://a")
            // WebViewClient's base method returns null, and the canned response must come back as
            // the same object.
            assertNull(client.shouldInterceptRequest(view, request))
            val response = WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
            answers["n_shouldInterceptRequest"] = response
            assertSame(response, client.shouldInterceptRequest(view, request))
            // Cleared at the end of each pass so the next client starts from the base results
            // again.
            answers.clear()
            assertEquals(listOf(view, "https://a"), last("n_onPageFinished"))
        }
    }

    @Test
    fun chromeReportsProgressAndOpensTheFileChooser() {
        val chrome = shadowOf(app.webView).webChromeClient
        chrome.onProgressChanged(app.webView, 40)
        assertEquals(listOf(app.webView, 40), last("n_onProgressChanged"))
        val callback = ValueCallback<Array<android.net.Uri>> {}
        // WebChromeClient's base onShowFileChooser returns false, so the canned true must be what
        // turns the result to true.
        assertFalse(chrome.onShowFileChooser(app.webView, callback, null))
        answers["n_onShowFileChooser"] = true
        assertTrue(chrome.onShowFileChooser(app.webView, callback, null))
        assertSame(callback, last("n_onShowFileChooser")[1])
    }

    @Test
    fun viewsForwardTouchDetachAndDrawing() {
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 2f, 0)
        // With no answer, the base returns false.
        assertFalse(app.adScrollHost.onInterceptTouchEvent(event))
        answers["n_onInterceptTouchEvent"] = true
        answers["n_onTouchEvent"] = true
        // Once interception answers true, ViewGroup sends the event to the host's own
        // onTouchEvent, whose canned true becomes the dispatch result.
        assertTrue(app.adScrollHost.dispatchTouchEvent(event))
        assertSame(event, last("n_onTouchEvent")[0])
        // draw on a 4×4 bitmap's canvas calls onDraw with that canvas.
        app.headerWave.draw(Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        assertTrue(last("n_onDraw")[0] is Canvas)
        (app.adScrollHost.parent as android.view.ViewGroup).removeView(app.adScrollHost)
        // Removing the host from the root detaches it, and the detach call carries no arguments.
        assertEquals(emptyList<Any?>(), last("n_onDetachedFromWindow"))
        val attrs = Robolectric.buildAttributeSet().build()
        val inflated = MainActivity_AdScrollHost(activity, attrs)
        // The constructor used for inflation records its activity and attribute set as the
        // registry's args.
        assertEquals(listOf(activity, attrs), TypeManager.peers[inflated]!!.args.toList())
        val styled = MainActivity_AdScrollHost(activity, attrs, 7)
        // The expected signature lists one entry per constructor parameter, separated by colons,
        // with the int as System.Int32.
        assertEquals("Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib",
            TypeManager.peers[styled]!!.signature)
    }

    @Test
    fun backCallbackAndSafeInsets() {
        // Reaches the callback that Start.create registered; the dispatcher accepts it because
        // launch enabled OnBackInvokedCallback.
        activity.window.decorView.viewRootImpl.onBackInvokedDispatcher.topCallback.onBackInvoked()
        assertEquals(emptyList<Any?>(), last("n_onBackInvoked"))
        // The canned answer replaces Start.call's own application of the insets, so the dispatch
        // must return this exact object.
        answers["n_onApplyWindowInsets"] = WindowInsets.CONSUMED
        val root = app.headerWave.parent as android.view.View
        assertSame(WindowInsets.CONSUMED, root.dispatchApplyWindowInsets(WindowInsets.Builder().build()))
        // The first argument is the root LinearLayout, the view the listener was set on.
        assertSame(root, last("n_onApplyWindowInsets")[0])
    }

    @Test
    fun consentAndAdListenersReachTheManagedSide() {
        val error = FormError()
        MainActivity_ConsentReady(activity).onConsentInfoUpdateSuccess()
        MainActivity_ConsentFailed(activity).onConsentInfoUpdateFailure(error)
        MainActivity_ConsentDismissed(activity).onConsentFormDismissed(null)
        assertEquals(listOf("n_onConsentInfoUpdateSuccess" to listOf(), "n_onConsentInfoUpdateFailure" to listOf(error),
            "n_onConsentFormDismissed" to listOf(null)), calls.takeLast(3))
        val loaded = MainActivity_FeedAdLoaded(activity, "feed", 3)
        val failed = MainActivity_FeedAdFailed(activity, "feed", 4)
        // The extra constructor arguments after the activity are recorded in the registry in
        // order.
        assertEquals(listOf(activity, "feed", 3), TypeManager.peers[loaded]!!.args.toList())
        assertEquals(listOf(activity, "feed", 4), TypeManager.peers[failed]!!.args.toList())
        val ad = object : NativeAd() {}
        loaded.onNativeAdLoaded(ad)
        assertSame(ad, last("n_onNativeAdLoaded")[0])
        val loadError = LoadAdError()
        failed.onAdFailedToLoad(loadError)
        assertSame(loadError, last("n_onAdFailedToLoad")[0])
    }

    @Test
    fun taskListenersReachTheManagedSide() {
        Tasks.forResult("token").addOnSuccessListener(MainActivity_PushTokenListener(activity))
        Tasks.forResult("reset").addOnSuccessListener(MainActivity_PushResetListener(activity))
        Tasks.forException<String>(IllegalStateException()).addOnSuccessListener(MainActivity_PushResetListener(activity))
        val failure = Tasks.forException<String>(IllegalStateException())
        val success = Tasks.forResult("update")
        failure.addOnCompleteListener(MainActivity_PlayUpdateListener() as OnCompleteListener<String>)
        success.addOnCompleteListener(MainActivity_PlayUpdateListener() as OnCompleteListener<String>)
        // Task listeners run on the main looper, so nothing is logged until it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        // The failed task's success listener never runs, so four calls are expected, not five.
        // onComplete receives the task itself, whether it failed or succeeded.
        assertEquals(listOf("n_onSuccess" to listOf("token"), "n_onSuccess" to listOf("reset"),
            "n_onComplete" to listOf(failure), "n_onComplete" to listOf(success)), calls.takeLast(4))
    }

    @Test
    fun broadcastAndVoiceReachTheManagedSide() {
        val intent = Intent(activity, MessageNotificationAction::class.java).setAction("reply")
        // The broadcast is delivered only when the main looper is idled on the next line.
        activity.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("reply", (last("n_onReceive")[1] as Intent).action)
        // Invokes the init listener that Start.create gave the TextToSpeech, here NativeVoice.
        shadowOf(app.voice).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(listOf(TextToSpeech.SUCCESS), last("n_onInit"))
    }

    @Test
    fun peersKeepReferencesUntilCleared() {
        val peers = listOf(MainActivity::class.java, MainActivity_AdScrollHost::class.java,
            MainActivity_AuthNavigation::class.java, MainActivity_BackCallback::class.java, MainActivity_Chrome::class.java,
            MainActivity_ConsentDismissed::class.java, MainActivity_ConsentFailed::class.java,
            MainActivity_ConsentReady::class.java, MainActivity_FeedAdFailed::class.java,
            MainActivity_FeedAdLoaded::class.java, MainActivity_HeaderWave::class.java,
            MainActivity_NativeBridge::class.java, MainActivity_Navigation::class.java,
            MainActivity_PlayUpdateListener::class.java, MainActivity_PushResetListener::class.java,
            MainActivity_PushTokenListener::class.java, MainActivity_SafeInsets::class.java,
            MessageNotificationAction::class.java, NativeVoice::class.java)
        // Builds each peer type listed above, then checks its private refList through reflection.
        for (type in peers) {
            // Prefers a constructor that takes exactly one Context, otherwise the no-argument one;
            // getConstructor throws if a type has neither.
            val constructor = type.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Context::class.java)) }
                ?: type.getConstructor()
            // The argument array holds one activity per parameter: one for the Context
            // constructor, none for the no-argument one.
            val peer = constructor.newInstance(*Array(constructor.parameterCount) { activity }) as IGCUserPeer
            val refs = type.getDeclaredField("refList").apply { isAccessible = true }
            // Cleared first, so references added during construction don't affect the check.
            peer.monodroidClearReferences()
            peer.monodroidAddReference("kept")
            // The type name is the assertion message, so a failure names the class.
            assertEquals(type.name, listOf("kept"), refs.get(peer))
            peer.monodroidClearReferences()
            assertEquals(type.name, emptyList<Any>(), refs.get(peer))
        }
    }
}
