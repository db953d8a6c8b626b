package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Trim edit run after collecting: every user agent keeps at most today's date, and the count is
 * rebuilt from what is left.
 */
public final class d implements Function1<MutablePreferences, Object> {
  @Override
  public final Object invoke(final MutablePreferences preferences) {
    // Counts surviving user agents; each keeps exactly one date, so this equals the number of
    // stored dates.
    long heartBeatCount = 0;

    for (final Map.Entry<Preferences.Key<?>, Object> entry : preferences.asMap().entrySet()) {
      if (!(entry.getValue() instanceof Set)) {
        continue;
      }
      final Preferences.Key<?> key = entry.getKey();
      final Set<?> dates = (Set<?>) entry.getValue();

      // Keep only today's date for each user agent; user agents without it are removed.
      final long millis = System.currentTimeMillis();
      final String todaysDateStr = HeartBeatInfoStorage.b(millis);
      if (dates.contains(todaysDateStr)) {
        // Replaces the agent's whole set with a single element.
        preferences.set((Preferences.Key<Set<String>>) key, Set.of(todaysDateStr));
        heartBeatCount++;
      } else {
        preferences.remove(key);
      }
    }

    if (heartBeatCount == 0) {
      // No heart beats left: remove the stored total.
      preferences.remove(HeartBeatInfoStorage.c);
    } else {
      // Update the stored total.
      preferences.set(HeartBeatInfoStorage.c, heartBeatCount);
    }
    return null;
  }
}
