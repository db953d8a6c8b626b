/*
 * Stores the given day under the key that c reads as the last inserted date, then passes the same
 * preferences and day to the storage helper d.
 */
package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.jvm.functions.Function1;

public final class e implements Function1<MutablePreferences, Object> {

    public final String a;

    public e(HeartBeatInfoStorage storage, String todayStr) {
        a = todayStr;

    }

    @Override
    public final Object invoke(final MutablePreferences preferences) {
        preferences.set(HeartBeatInfoStorage.d, a);
        HeartBeatInfoStorage.d(preferences, a);
        return null;
    }
}
