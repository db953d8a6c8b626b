package dalvemex;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.window.OnBackInvokedDispatcher;
import java.util.Arrays;
import java.util.stream.Collectors;
import mono.android.Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric hosts MainActivity through its whole lifecycle, and this class plays the
 * managed side's part. It prints each call that reaches it, runs the base method, and on create
 * makes the peers that the activity hosts and hands each to its Android API.
 */
@RunWith(RobolectricTestRunner.class)
public class Start implements Runtime.Managed {
  public WebView webView;
  public MainActivity_HeaderWave headerWave;
  public MainActivity_AdScrollHost adScrollHost;
  public TextToSpeech voice;

  @Override
  public Object call(Object peer, String method, Object[] args) throws Throwable {
    String call = peer.getClass().getSimpleName() + "." + method + Arrays.stream(args)
        .map(a -> a == null || a instanceof String || a instanceof Number || a instanceof Boolean
            ? String.valueOf(a) : a.getClass().getSimpleName())
        .collect(Collectors.joining(", ", "(", ")"));
    System.out.println(call);
    Object answer = Runtime.callBase(peer, method, args);
    if (peer instanceof MainActivity && method.equals("n_onCreate")) {
      create((MainActivity) peer);
    } else if (method.equals("n_onApplyWindowInsets")) {
      // The insets listener has no base: the view applies the insets as it would without one.
      answer = ((View) args[0]).onApplyWindowInsets((WindowInsets) args[1]);
    }
    return answer;
  }

  private void create(MainActivity activity) {
    webView = new WebView(activity);
    webView.setWebViewClient(new MainActivity_Navigation(activity));
    webView.setWebChromeClient(new MainActivity_Chrome(activity));
    webView.addJavascriptInterface(new MainActivity_NativeBridge(activity), "native");
    headerWave = new MainActivity_HeaderWave(activity);
    adScrollHost = new MainActivity_AdScrollHost(activity);
    adScrollHost.addView(webView);
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    // The header wave draws but doesn't measure itself: a fixed band; the page takes the rest.
    int band = Math.round(56 * activity.getResources().getDisplayMetrics().density);
    root.addView(headerWave, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, band));
    root.addView(adScrollHost, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    root.setOnApplyWindowInsetsListener(new MainActivity_SafeInsets(activity));
    activity.setContentView(root);
    activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
        OnBackInvokedDispatcher.PRIORITY_DEFAULT, new MainActivity_BackCallback(activity));
    voice = new TextToSpeech(activity, new NativeVoice(activity));
  }

  /** Starts MainActivity with side as its managed side, up to resumed. */
  public ActivityController<MainActivity> launch(Runtime.Managed side) {
    Runtime.managed = side;
    // What Android's package parser reads from the manifest's enableOnBackInvokedCallback.
    RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  @Test
  public void start() {
    launch(this).pause().stop().destroy();
  }
}
