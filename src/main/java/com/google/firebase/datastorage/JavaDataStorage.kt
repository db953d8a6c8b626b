package com.google.firebase.datastorage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** A preferences DataStore kept in [file], read and edited synchronously for Java callers. */
class JavaDataStorage(file: File) {
    private val dataStore = PreferenceDataStoreFactory.create { file }

    fun getAllSync(): Preferences = runBlocking { dataStore.data.first() }

    /** Runs [transform] as one edit and waits until it is stored. */
    fun editSync(transform: (MutablePreferences) -> Any?): Preferences =
        runBlocking { dataStore.edit { transform(it) } }
}

fun <T> Preferences.getOrDefault(key: Preferences.Key<T>, defaultValue: T): T = this[key] ?: defaultValue
