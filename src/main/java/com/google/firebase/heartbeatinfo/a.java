/*
 * Runs one of two heart-beat storage jobs chosen by a mode byte. Mode 0 reads the stored heart
 * beats, trims storage through a d edit and returns them as gzip-compressed, URL-safe base64 JSON.
 * Any other mode records today's date for the current user agent through a c edit. Both branches
 * lock the controller and then the storage object, in that order, so the read-then-edit steps of
 * one job cannot interleave with another job on the same controller.
 */
package com.google.firebase.heartbeatinfo;

import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a implements Callable<Object> {

  /**
   * 0 selects the drain branch, and every other value selects recording.
   */
  public final byte a;
  public final DefaultHeartBeatController b;

  public a(DefaultHeartBeatController controller, byte mode) {
    this.a = mode;
    this.b = controller;
  }

  @Override
  public final Object call() throws IOException, JSONException {
    switch (a) {
      // Collects the stored heart beats, clears the storage and returns them as gzipped,
      // base64-encoded JSON.
      case 0:
        synchronized (b) {
          HeartBeatInfoStorage heartBeatInfoStorage = b.a.get();
          // This read happens before the trimming edit below runs.
          final ArrayList<HeartBeatResult> storedHeartBeats = heartBeatInfoStorage.a();

          synchronized (heartBeatInfoStorage) {
            // The d edit keeps only today's date for each user agent, so today's heart beats stay
            // stored after being returned here.
            heartBeatInfoStorage.a.editSync(new d());
          }
          final JSONArray heartBeatsJson = new JSONArray();
          for (int i = 0; i < storedHeartBeats.size(); ++i) {
            final HeartBeatResult heartBeatInfo = storedHeartBeats.get(i);

            final JSONObject heartBeatObject = new JSONObject();
            heartBeatObject.put("agent", heartBeatInfo.getUserAgent());
            heartBeatObject.put("dates", new JSONArray(heartBeatInfo.getUsedDates()));
            heartBeatsJson.put(heartBeatObject);
          }

          final JSONObject combinedHeartBeats = new JSONObject();
          combinedHeartBeats.put("heartbeats", heartBeatsJson);
          combinedHeartBeats.put("version", "2");
          final ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
          // The gzip stream writes into the base64 stream. Closing them in reverse order flushes
          // the gzip trailer through base64 before bytesOut is read.
          try (final Base64OutputStream base64Out =
                  new Base64OutputStream(bytesOut, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
              final GZIPOutputStream gzipOut = new GZIPOutputStream(base64Out)) {
            gzipOut.write(combinedHeartBeats.toString().getBytes("UTF-8"));
          }
          // Base64 output is ASCII, so reading it as UTF-8 loses nothing. Empty storage still
          // yields a payload, with an empty heartbeats array.
          return bytesOut.toString("UTF-8");
        }
      // Records a heart beat for today's date and the current user agent.
      default:
        synchronized (b) {
          final HeartBeatInfoStorage heartBeatInfoStorage = b.a.get();
          final long timestamp = System.currentTimeMillis();
          final String userAgent = b.c.get().getUserAgent();
          synchronized (heartBeatInfoStorage) {
            String todayStr = HeartBeatInfoStorage.b(timestamp);
            // Each user agent string names its own set-of-dates key.
            final Preferences.Key<Set<String>> userAgentKey = PreferencesKeys.stringSetKey(userAgent);
            heartBeatInfoStorage.a.editSync(new c(heartBeatInfoStorage, todayStr, userAgent, userAgentKey));
          }
          break;
        }
    }
    return null;
  }
}
