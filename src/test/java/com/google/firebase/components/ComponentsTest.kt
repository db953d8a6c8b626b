/*
 * Checks the component helpers through the one-letter functions a and b. One test checks that each
 * get builds a fresh instance with its own container. Another checks that an optional provider
 * accepts a delegate once, and a third that a lazy set keeps taking providers after it is first
 * read.
 */
package com.google.firebase.components

import com.google.android.gms.internal.stats.zzb
import com.google.firebase.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ComponentsTest {
    @Test
    fun eachGetBuildsANewInstanceWithAContainerForItsComponent() {
        val runtime = ComponentRuntime()
        val containers = mutableListOf<RestrictedComponentContainer>()
        // The factory records each container it is given and returns a new Any, so two gets must
        // give two instances and two containers.
        val component = Component { containers += it; Any() }
        val provider = a(runtime, component)
        assertNotSame(provider.get(), provider.get())
        assertNotSame(containers[0], containers[1])
        containers.forEach { assertSame(component, it.component); assertSame(runtime, it.runtime) }
    }

    @Test
    fun anOptionalProviderIsProvidedOnlyOnce() {
        val handled = mutableListOf<Provider<String>>()
        val optional = OptionalProvider<String>({ handled += it }, OptionalProvider.d as Provider<String>)
        val provider = Provider { "value" }
        b(optional, provider, 0).run()
        assertEquals(listOf(provider), handled)
        assertEquals("value", optional.get())
        // A second run with the same delegate must throw IllegalStateException carrying exactly
        // this message.
        val failure = assertThrows(IllegalStateException::class.java) { b(optional, provider, 0).run() }
        assertEquals("provide() can be called only once.", failure.message)
    }

    @Test
    fun aLazySetQueuesProvidersUntilItIsMaterialised() {
        val set = LazySet<String>(emptyList())
        b(set, Provider { "queued" }, 1).run()
        assertEquals(setOf("queued"), set.get())
        // Added after the set was first read, yet the next get must still include it beside
        // "queued".
        b(set, Provider { "added" }, 1).run()
        assertEquals(setOf("queued", "added"), set.get())
    }

    @Test
    fun theSharedCloseableClosesAnyNumberOfTimes() {
        // Passes as long as neither close throws.
        zzb.a.close()
        zzb.a.close()
    }
}
