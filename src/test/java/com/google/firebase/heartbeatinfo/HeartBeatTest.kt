/*
 * Runs heart-beat storage against a real preferences file in a temporary folder. A controller
 * built over that storage reads the mutable agent on each call, so a test can switch user agents
 * between calls. Tests seed the store with editSync and then read it back through stored.
 */
package com.google.firebase.heartbeatinfo

import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.firebase.datastorage.JavaDataStorage
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.UserAgentPublisher
import java.io.File
import java.util.Base64
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class HeartBeatTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * Lazy because TemporaryFolder creates its folder only when the rule runs, and folder.root
     * throws before that.
     */
    private val storage by lazy { HeartBeatInfoStorage(JavaDataStorage(File(folder.root, "beats.preferences_pb"))) }
    /**
     * Read again on each getUserAgent call, so reassigning it changes the agent for later calls.
     */
    private var agent = "agent-a"
    private val controller by lazy { DefaultHeartBeatController(Provider { storage }, Provider { UserAgentPublisher { agent } }) }
    private val today = HeartBeatInfoStorage.b(System.currentTimeMillis())
    /**
     * A getter, so each assertion reads the store as it is at that moment.
     */
    private val stored get() = storage.a.getAllSync()

    private fun key(userAgent: String) = stringSetPreferencesKey(userAgent)

    @Test
    fun aDayIsRecordedOnceAndMovesToTheLatestUserAgent() {
        a(controller, 1).call()
        a(controller, 1).call()
        // Two calls on one day must leave one date and a count of 1.
        assertEquals(setOf(today), stored[key("agent-a")])
        assertEquals(1L, stored[HeartBeatInfoStorage.c])
        assertEquals(today, stored[HeartBeatInfoStorage.d])
        agent = "agent-b"
        a(controller, 1).call()
        // After the switch, today's date has moved from agent-a to agent-b, and the count is still
        // 1.
        assertNull(stored[key("agent-a")])
        assertEquals(setOf(today), stored[key("agent-b")])
        assertEquals(1L, stored[HeartBeatInfoStorage.c])
    }

    @Test
    fun theThirtiethBeatDropsTheOldestDate() {
        val old = (1..29).map { "2020-01-%02d".format(it) }
        storage.a.editSync { it[key("old")] = old.toSet(); it[HeartBeatInfoStorage.c] = 29L }
        a(controller, 1).call()
        assertEquals(old.drop(1).toSet(), stored[key("old")])
        assertEquals(setOf(today), stored[key("agent-a")])
        // 29 seeded dates plus today would make 30; the oldest, 2020-01-01, must be gone, so the
        // count goes from 29 back to 29.
        assertEquals(29L, stored[HeartBeatInfoStorage.c])
    }

    @Test
    fun collectedBeatsAreGzippedJsonAndTheStorageKeepsToday() {
        storage.a.editSync {
            it[key("agent-a")] = setOf(today, "2020-01-01")
            it[key("agent-b")] = setOf("2020-01-02")
            it[key("agent-c")] = setOf(today)
            it[HeartBeatInfoStorage.c] = 4L
        }
        // The header is URL-safe Base64 of gzipped JSON, decoded here in that order.
        val header = a(controller, 0).call() as String
        val json = Json.parseToJsonElement(
            GZIPInputStream(Base64.getUrlDecoder().decode(header).inputStream()).reader().readText()).jsonObject
        assertEquals("2", json["version"]!!.jsonPrimitive.content)
        // agent-c is missing from the header because its only date is today.
        assertEquals(mapOf("agent-a" to setOf("2020-01-01"), "agent-b" to setOf("2020-01-02")),
            json["heartbeats"]!!.jsonArray.associate { beat ->
                beat.jsonObject["agent"]!!.jsonPrimitive.content to
                    beat.jsonObject["dates"]!!.jsonArray.map { it.jsonPrimitive.content }.toSet()
            })
        assertEquals(setOf(today), stored[key("agent-a")])
        assertNull(stored[key("agent-b")])
        // Four dates were stored and two were sent, leaving a count of 2.
        assertEquals(2L, stored[HeartBeatInfoStorage.c])
    }

    @Test
    fun todaysCleanUpAndTheGlobalTimestamp() {
        storage.a.editSync { it[key("agent-a")] = setOf(today, "2020-01-01") }
        // The edit must set the last-used date to today and remove today from agent-a.
        storage.a.editSync(e(storage, today))
        assertEquals(today, stored[HeartBeatInfoStorage.d])
        assertEquals(setOf("2020-01-01"), stored[key("agent-a")])
        storage.a.editSync(f(42L))
        assertEquals(42L, stored[HeartBeatInfoStorage.b_2])
    }
}
