/*
 * Calls helpers of the kotlin.collections, kotlin.text and kotlin.sequences packages and the flow
 * collector classes with small fixed inputs, and compares each result with a literal. Several
 * tests pass the same array, list or builder to more than one call, so each expectation depends on
 * the calls made before it. The flow test collects one shared three-element flow into a new map
 * for each collector.
 */
package kotlinhelpers

import kotlin.random.Random
import kotlinx.coroutines.flow.AssociateByToCollector
import kotlinx.coroutines.flow.AssociateByToValueCollector
import kotlinx.coroutines.flow.AssociateToCollector
import kotlinx.coroutines.flow.AssociateWithToCollector
import kotlinx.coroutines.flow.GroupByToCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The helpers in the kotlin packages, called as a caller of those packages would. */
class KotlinHelpersTest {
    /**
     * Each destination array comes from a sized constructor, so it starts filled with zeros, false
     * or null. A zero in an expected array is therefore a slot that still holds its initial value.
     */
    @Test
    fun arrays() {
        val ints = IntArray(4)
        kotlin.collections.b(1, 1, intArrayOf(1, 2, 3, 4), ints, 3)
        assertArrayEquals(intArrayOf(0, 2, 3, 0), ints)
        val chars = CharArray(2)
        kotlin.collections.c(charArrayOf('a', 'b', 'c'), chars, 1, 3)
        assertArrayEquals(charArrayOf('b', 'c'), chars)
        val doubles = DoubleArray(3)
        kotlin.collections.d(doubleArrayOf(1.0, 2.0, 3.0), doubles, 1, 0, 2)
        kotlin.collections.i(doubleArrayOf(9.0), doubles, 0)
        assertArrayEquals(doubleArrayOf(9.0, 1.0, 2.0), doubles, 0.0)
        val floats = FloatArray(2)
        kotlin.collections.e(floatArrayOf(1f, 2f), floats, 1, 1, 2)
        kotlin.collections.j(floatArrayOf(5f), floats, 0)
        assertArrayEquals(floatArrayOf(5f, 2f), floats, 0f)
        val longs = LongArray(3)
        kotlin.collections.f(longArrayOf(1, 2), longs, 0, 0, 2)
        kotlin.collections.k(longArrayOf(7), longs, 2)
        assertArrayEquals(longArrayOf(1, 2, 7), longs)
        // The same array is checked twice: first after the call at m, then again after the call at
        // p.
        val any = arrayOf<Any?>(1, 2, 3)
        kotlin.collections.m(any, 0, 2)
        assertArrayEquals(arrayOf<Any?>(null, null, 3), any)
        kotlin.collections.p(any, "x")
        assertArrayEquals(arrayOf<Any?>("x", "x", "x"), any)
        // ints still holds 0, 2, 3, 0 from the first call, yet all four slots are expected to read
        // 5 afterwards.
        kotlin.collections.n(5, ints)
        assertArrayEquals(intArrayOf(5, 5, 5, 5), ints)
        kotlin.collections.o(longs, 4)
        assertArrayEquals(longArrayOf(4, 4, 4), longs)
        val flags = booleanArrayOf(true, true)
        kotlin.collections.q(flags)
        assertArrayEquals(booleanArrayOf(false, false), flags)
        val sorted = intArrayOf(3, 1, 2, 0)
        // sorted is shared by this call and the next. The first expectation keeps the 0 in the
        // last slot, and the second expects 3, 2, 1 ahead of that same 0.
        kotlin.collections.w(3, sorted)
        assertArrayEquals(intArrayOf(1, 2, 3, 0), sorted)
        kotlin.collections.A(3, sorted)
        assertArrayEquals(intArrayOf(3, 2, 1, 0), sorted)
        val sortedLongs = longArrayOf(1, 3, 2)
        kotlin.collections.B(2, sortedLongs)
        // The also block sets index 2 to 0 before x receives the array, so x sees the values B
        // left with 0 in the last slot. The expected result is 0, 1, 3.
        kotlin.collections.x(3, sortedLongs.also { it[2] = 0 })
        assertArrayEquals(longArrayOf(0, 1, 3), sortedLongs)
        val sortedDoubles = doubleArrayOf(2.0, 1.0, 3.0)
        kotlin.collections.u(2, sortedDoubles)
        kotlin.collections.y(3, sortedDoubles)
        assertArrayEquals(doubleArrayOf(3.0, 2.0, 1.0), sortedDoubles, 0.0)
        val sortedFloats = floatArrayOf(2f, 1f, 3f)
        kotlin.collections.v(2, sortedFloats)
        kotlin.collections.z(2, sortedFloats)
        // The expected array equals the input 2, 1, 3.
        assertArrayEquals(floatArrayOf(2f, 1f, 3f), sortedFloats, 0f)
        val buffer = StringBuilder()
        // Both calls append to one builder, so the expected text joins their two outputs in call
        // order.
        kotlin.collections.r(arrayOf(1, null), buffer, null)
        kotlin.collections.r(arrayOf(1), buffer) { "#$it" }
        assertEquals("<1, null><#1>", buffer.toString())
        assertEquals("1, b", kotlin.collections.t(arrayOf<Any>(1, "b")))
    }

    @Test
    fun arrayDefaultMasks() {
        // source and ints are shared by both calls of g. The second expectation starts from the 0,
        // 1, 2, 0 left by the first call.
        val source = intArrayOf(1, 2, 3)
        val ints = IntArray(4)
        kotlin.collections.g(1, 2, source, ints, 0)
        assertArrayEquals(intArrayOf(0, 1, 2, 0), ints)
        kotlin.collections.g(1, 2, source, ints, 2 or 8)
        assertArrayEquals(intArrayOf(1, 2, 3, 0), ints)
        val bytes = ByteArray(2)
        kotlin.collections.h(byteArrayOf(1, 2, 3), bytes, 1, 3, 0)
        assertArrayEquals(byteArrayOf(2, 3), bytes)
        kotlin.collections.h(byteArrayOf(4, 5), bytes, 1, 1, 4 or 8)
        assertArrayEquals(byteArrayOf(4, 5), bytes)
        val any = arrayOfNulls<Any>(3)
        kotlin.collections.l(arrayOf<Any?>("a", "b"), any, 2, 1, 2, 0)
        assertArrayEquals(arrayOf<Any?>(null, null, "b"), any)
        kotlin.collections.l(arrayOf<Any?>("c", "d"), any, 2, 1, 1, 2 or 4 or 8)
        assertArrayEquals(arrayOf<Any?>("c", "d", "b"), any)
        // A 40-byte all-zero array: with 0 the text is expected to end with an ellipsis, and with
        // 8 it is expected to end with the last element.
        val many = ByteArray(40)
        assertTrue(kotlin.collections.s(0, many).endsWith(", ...]"))
        assertTrue(kotlin.collections.s(8, many).endsWith(", 0]"))
        val words = listOf("a", "b")
        // The last argument is a bit mask. The two calls at 100 and 101 differ only by the 0x20
        // bit, and the expected text differs between upper and lower case.
        assertEquals("<a-b>", kotlin.collections.n(words, "-", "<", ">", null, 0))
        assertEquals("A, B", kotlin.collections.n(words, null, null, null, { it.uppercase() }, 1 or 2 or 4))
        assertEquals("a, b", kotlin.collections.n(words, null, null, null, { it.uppercase() }, 1 or 2 or 4 or 0x20))
        assertEquals(3, "abcb".r('b', 2, false, 0))
        assertEquals(1, "abcb".r('b', 2, false, 2))
        assertEquals(3, "aBcb".r('b', 0, true, 4))
        assertEquals(-1, "abc".s("B", 0, false, 0))
        assertEquals(1, "abc".s("B", 2, true, 2))
        assertEquals(-1, "abc".s("B", 0, true, 4))
        assertEquals(1, "abcb".v("b", 2, 0))
        assertEquals(3, "abcb".v("b", 0, 2))
    }

    @Test
    fun collections() {
        assertEquals(listOf(1 to "a"), kotlin.collections.A(listOf(1, 2), arrayListOf("a")))
        val all = mutableListOf(1)
        kotlin.collections.d(all, listOf(2))
        kotlin.collections.e(all, sequenceOf(3))
        assertEquals(listOf(1, 2, 3), all)
        val set = mutableSetOf(1)
        kotlin.collections.f(set, arrayOf(1, 2))
        assertEquals(setOf(1, 2), set)
        // okio ByteStrings built from UTF-8 text, with "a" and "c" in order.
        val strings = listOf("a".encodeUtf8(), "c".encodeUtf8())
        assertEquals(1, kotlin.collections.g(strings, "c".encodeUtf8()))
        // For the absent "b", -2 equals -(1) - 1, where 1 is the index "b" would take between "a"
        // and "c".
        assertEquals(-2, kotlin.collections.g(strings, "b".encodeUtf8()))
        assertEquals(2, kotlin.collections.h(listOf(1, 2)))
        // asIterable over a sequence gives an Iterable that is not a Collection, and the expected
        // value here is 10 rather than its size.
        assertEquals(10, kotlin.collections.h(sequenceOf(1).asIterable()))
        assertEquals(listOf(3), kotlin.collections.i(2, listOf(1, 2, 3)))
        assertEquals(2, kotlin.collections.j(1, setOf(1, 2)))
        assertEquals(null, kotlin.collections.k(emptySet<Int>()))
        assertEquals(0..2, kotlin.collections.l(Regex("(a)(b)").find("ab")!!.groups))
        assertEquals("x1;2", kotlin.collections.m(listOf("1", "2"), StringBuilder("x"), ";").toString())
        assertEquals(1, kotlin.collections.o(arrayListOf(3, 1, 2)))
        assertEquals(listOf(1, 2), kotlin.collections.p(listOf(1), listOf(2)))
        // The call on 1, 2 is expected to leave 1. The call on an empty list is expected to return
        // without throwing.
        val list = arrayListOf(1, 2)
        kotlin.collections.q(list)
        kotlin.collections.q(arrayListOf<Int>())
        assertEquals(listOf(1), list)
        val retained = mutableSetOf(1, 2, 3)
        kotlin.collections.r(retained) { it > 1 }
        assertEquals(setOf(2, 3), retained)
        assertArrayEquals(booleanArrayOf(true), kotlin.collections.s(listOf(true)))
        assertArrayEquals(charArrayOf('a'), kotlin.collections.t(listOf('a')))
        assertArrayEquals(doubleArrayOf(1.0), kotlin.collections.u(listOf(1.0)), 0.0)
        assertArrayEquals(floatArrayOf(1f), kotlin.collections.v(listOf(1f)), 0f)
        // The duplicate 1 collapses to a single entry in the expected HashSet.
        assertEquals(hashSetOf(1), kotlin.collections.w(arrayListOf(1, 1)))
        assertArrayEquals(intArrayOf(1), kotlin.collections.x(listOf(1)))
        assertArrayEquals(longArrayOf(1), kotlin.collections.y(listOf(1L)))
        assertEquals(mutableSetOf(1), kotlin.collections.z(setOf(1)))
    }

    @Test
    fun strings() {
        // The seed 1 makes the generated character repeatable. The assertion only checks that it
        // belongs to the given character set.
        assertTrue(kotlin.text.A(Random(1)) in "23456789abcdefghjkmnpqrstvwxyz")
        assertTrue(kotlin.text.B(1, 8, "-infinity"))
        assertFalse(kotlin.text.B(0, 8, "Inf"))
        assertEquals("b", "ab".C("a"))
        assertEquals("a", "ab".D("b"))
        assertEquals("abab", kotlin.text.E(2, "ab"))
        assertEquals("bb", "ab".F('a', 'b'))
        assertEquals("cb", "ab".G("a", "c"))
        assertEquals('a', "a".H())
        assertEquals(listOf("a", "b", "c"), "a,b;c".I(arrayOf(",", ";")))
        assertEquals(listOf("a", "b"), "a,b".J(charArrayOf(',')))
        assertTrue("ab".K("a"))
        assertEquals("", "ab".L())
        assertEquals("b", "a\nb".L())
        assertEquals("=wal", "journal_mode=wal".M())
        assertEquals("b", "a\$b".N())
        assertEquals("ab", "ab".O(":"))
        assertEquals("none", "ab".P("none"))
        assertEquals("c", "a.b.c".P(""))
        assertEquals("b", "a/b".Q())
        assertEquals("a", "a:b".R(':'))
        assertEquals("a.b", "a.b.c".S())
        // The input is 200 characters long, and the expected result length is 127.
        assertEquals(127, "x".repeat(200).T().length)
        assertEquals("a", " a ".U().toString())
        assertEquals("a\nb", "  |a\n  |b".V())
        // 16385 is 16384 + 1, matching the expected chunk lengths 16384 and 1.
        assertEquals(listOf(16384, 1), "x".repeat(16385).h().map { it.length })
        assertTrue("UNIQUE".i())
        assertFalse(kotlin.text.j("A", "abc"))
        assertTrue("abc".k('b'))
        // The range covers bytes 98 and -1. 0xFF never occurs in UTF-8, so it is expected to
        // decode to the replacement character U+FFFD.
        assertEquals("b\uFFFD", byteArrayOf(97, 98, -1).l(1, 3))
        assertTrue("A.CLASS".m())
        assertTrue("ab".n('b'))
        assertFalse("ab".o("B"))
        assertTrue("ab".p("AB"))
        assertEquals(1, "ab".q())
        assertTrue(" ".t())
        assertEquals('b', StringBuilder("ab").u())
        assertEquals(2, "aba".w('a'))
        // The CRLF pair is expected to act as one separator, leaving no empty line or stray
        // carriage return.
        assertEquals(listOf("a", "b"), "a\r\nb".x())
        // "7" padded to width 3 is expected to give "007".
        assertEquals("007", kotlin.text.y(3, "7"))
        assertEquals("    a", "a".z())
    }

    @Test
    fun sequences() {
        // next is captured and advanced by the lambda, which returns 1, then 2, then null once
        // next reaches 2. The expected list holds only those two values.
        var next = 0
        assertEquals(listOf(1, 2), kotlin.sequences.b { if (next < 2) ++next else null }.toList())
        // The seed is 1. The second lambda adds 1 only while the previous value is below 2, so it
        // yields 2 and then null.
        assertEquals(listOf(1, 2), kotlin.sequences.c({ 1 }, { (it as Int).takeIf { n -> n < 2 }?.plus(1) }).toList())
        // The second lambda always returns null, so the expected list holds only the seed class.
        assertEquals(listOf<Any?>(String::class.java), kotlin.sequences.d(String::class.java) { null }.toList())
        assertEquals("1\n2", kotlin.sequences.e(sequenceOf(1, 2)))
    }

    @Test
    fun flowCollectors() = runBlocking {
        val flow = flowOf("ab", "ac", "b")
        val byKey = mutableMapOf<Any, String>()
        // "ab" and "ac" share the key 'a', and the later "ac" is expected to be the stored value.
        flow.collect(AssociateByToCollector(byKey) { it.first() })
        assertEquals(mapOf('a' to "ac", 'b' to "b"), byKey)
        val byValue = mutableMapOf<Any, Any?>()
        // The value selector maps each string to its length, so 'a' ends with 2 from "ac" and 'b'
        // with 1.
        flow.collect(AssociateByToValueCollector(byValue, { it.first() }, { it.length }))
        assertEquals(mapOf('a' to 2, 'b' to 1), byValue)
        val pairs = mutableMapOf<Any, Any?>()
        flow.collect(AssociateToCollector(pairs) { it.first() to it })
        assertEquals(mapOf('a' to "ac", 'b' to "b"), pairs)
        val with = mutableMapOf<String, Any?>()
        // The value is the map's size when each element arrives: the first "a" sees 0 and the
        // second sees 1. The expected map keeps 1, the value from the later element.
        flowOf("a", "a").collect(AssociateWithToCollector(with) { with.size })
        assertEquals(mapOf("a" to 1), with)
        val groups = mutableMapOf<Any, MutableList<String>>()
        flow.collect(GroupByToCollector(groups) { it.first() })
        // mutableMapOf gives a LinkedHashMap, so keys are expected in first-seen order 'a', 'b'.
        // Each group keeps its elements in flow order.
        assertEquals(listOf('a', 'b'), groups.keys.toList())
        assertEquals(listOf("ab", "ac"), groups['a'])
    }
}
