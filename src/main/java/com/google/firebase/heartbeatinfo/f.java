/*
 * Stores the timestamp given at construction under one long-valued storage key when the edit runs,
 * and changes nothing else.
 */
package com.google.firebase.heartbeatinfo;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.jvm.functions.Function1;

public final class f implements Function1<MutablePreferences, Object> {

    public final long a;

    public f(long timestamp) {
        a = timestamp;
    }

    @Override
    public final Object invoke(final MutablePreferences preferences) {
      preferences.set(HeartBeatInfoStorage.b_2, a);
        return null;
    }
}
