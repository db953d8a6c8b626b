/*
 * Edit run inside a storage transaction that adds a date to the set kept under one user agent's
 * key, while tracking a stored heart-beat count and the last date inserted. If that date was
 * already the last one inserted, it only moves the date between user agents and leaves the count
 * alone. Otherwise, when the count is at 29, it first drops the smallest date string found in any
 * set-valued entry, then adds the date and bumps the count.
 */
package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.google.firebase.datastorage.JavaDataStorageKt;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class c implements Function1<MutablePreferences, Object> {
  public final String a;
  public final String b;
  public final Preferences.Key<Set<String>> c;

  public c(HeartBeatInfoStorage heartBeatInfoStorage, String date, String userAgent,
                        Preferences.Key<Set<String>> userAgentKey) {
    this.a = date;
    this.b = userAgent;
    this.c = userAgentKey;
  }

  @Override
  public final Object invoke(final MutablePreferences preferences) {
    // Absent keys read as 0 and as an empty string.
    final long oldHeartBeatCount =
            JavaDataStorageKt.getOrDefault(preferences, HeartBeatInfoStorage.c, 0L);
    final String oldLastDateHeartBeatInserted =
            JavaDataStorageKt.getOrDefault(preferences, HeartBeatInfoStorage.d, "");

    if (oldLastDateHeartBeatInserted.equals(this.a)) {
      final Preferences.Key<Set<String>> heartBeatDates =
              HeartBeatInfoStorage.c(preferences, this.a);
      // If no user agent holds the date yet, or this user agent already holds it, return
      // early.
      if (heartBeatDates == null || heartBeatDates.getName().equals(this.b)) {
        return null;
      } else {
        // Delete the date for the old user agent and add it to the new user agent.
        HeartBeatInfoStorage.d(preferences, this.a);
        Set<String> dateStrings =
                new HashSet<>(JavaDataStorageKt.getOrDefault(preferences, this.c, new HashSet<>()));
        dateStrings.add(this.a);

        preferences.set(this.c, dateStrings);
        return null;
      }
    }
    long heartBeatCount = oldHeartBeatCount;

    // Storage is full: drop the oldest stored date.
    if (heartBeatCount + 1 == 30) {
      Set<String> oldestDates = new HashSet<>();
      String oldestKey = "";
      String oldestDate = null;

      for (Map.Entry<Preferences.Key<?>, Object> entry : preferences.asMap().entrySet()) {
        if (!(entry.getValue() instanceof Set)) {
          continue;
        }

        Set<String> dates = (Set<String>) entry.getValue();
        for (final String dateStr : dates) {
          // Only a strictly smaller string replaces the current pick, so on ties the first one
          // found is kept.
          if (oldestDate != null && oldestDate.compareTo(dateStr) <= 0) {
            continue;
          }

          oldestDate = dateStr;
          oldestDates = dates;
          oldestKey = entry.getKey().getName();
        }

      }

      final Set<String> newOldestDates = new HashSet<>(oldestDates);
      newOldestDates.remove(oldestDate);

      preferences.set(PreferencesKeys.stringSetKey(oldestKey), newOldestDates);
      heartBeatCount--;
      preferences.set(HeartBeatInfoStorage.c, heartBeatCount);
    }

    // This is read after the eviction so that, if the evicted date sat in this user agent's set,
    // the stale set is not written back.
    final Set<String> dateStrings =
            new HashSet<>(JavaDataStorageKt.getOrDefault(preferences, this.c, new HashSet<>()));

    dateStrings.add(this.a);
    preferences.set(this.c, dateStrings);

    preferences.set(HeartBeatInfoStorage.c, heartBeatCount + 1);
    preferences.set(HeartBeatInfoStorage.d, this.a);

    return null;
  }
}
