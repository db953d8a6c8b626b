package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.google.firebase.datastorage.JavaDataStorage;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stores heart beats: each user agent is a key whose string set holds the dates of its beats,
 * beside the count c, the date d of the last stored beat and the global timestamp b_2.
 */
public final class HeartBeatInfoStorage {
  public static final Preferences.Key<Long> c = PreferencesKeys.longKey("heartbeat-count");
  public static final Preferences.Key<String> d = PreferencesKeys.stringKey("last-used-date");
  public static final Preferences.Key<Long> b_2 = PreferencesKeys.longKey("global-timestamp");

  public final JavaDataStorage a;

  public HeartBeatInfoStorage(JavaDataStorage storage) {
    this.a = storage;
  }

  /**
   * The stored heart beats before today: each user agent with its dates. Today's date stays in
   * storage after a collect (see d), so it is sent on a later day, once.
   */
  public ArrayList<HeartBeatResult> a() {
    ArrayList<HeartBeatResult> results = new ArrayList<>();
    String today = b(System.currentTimeMillis());
    for (Map.Entry<Preferences.Key<?>, Object> entry : a.getAllSync().asMap().entrySet()) {
      if (entry.getValue() instanceof Set) {
        Set<String> dates = new HashSet<>((Set<String>) entry.getValue());
        dates.remove(today);
        if (!dates.isEmpty()) {
          results.add(new HeartBeatResult(entry.getKey().getName(), new ArrayList<>(dates)));
        }
      }
    }
    return results;
  }

  /** The UTC date of millis as yyyy-MM-dd. */
  public static String b(long millis) {
    return Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().toString();
  }

  /** The key of the user agent that holds date, or null when none does. */
  public static Preferences.Key<Set<String>> c(Preferences preferences, String date) {
    for (Map.Entry<Preferences.Key<?>, Object> entry : preferences.asMap().entrySet()) {
      if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(date)) {
        return PreferencesKeys.stringSetKey(entry.getKey().getName());
      }
    }
    return null;
  }

  /** Removes date from the user agent that holds it, dropping the key once it is empty. */
  public static void d(MutablePreferences preferences, String date) {
    Preferences.Key<Set<String>> key = c(preferences, date);
    if (key == null) {
      return;
    }
    Set<String> dates = new HashSet<>(preferences.get(key));
    dates.remove(date);
    if (dates.isEmpty()) {
      preferences.remove(key);
    } else {
      preferences.set(key, dates);
    }
  }
}
