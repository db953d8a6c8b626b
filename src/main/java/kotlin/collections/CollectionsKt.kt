/*
 * Single-call wrappers over standard collection functions: zipping, bulk adds, binary search,
 * element access, joining, in-place filtering, and conversion to arrays and sets. Most of them
 * just forward their arguments, while n uses a defaultMask in which each set bit swaps in the
 * standard default. No state is shared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmMultifileClass

package kotlin.collections

import kotlin.ranges.IntRange
import kotlin.sequences.Sequence
import kotlin.text.MatchGroupCollection

import okio.ByteString

/**
 * The result is as long as the shorter list; extra elements of the longer list are dropped.
 */
fun <T1, T2> A(
    list: List<T1>,
    list2: ArrayList<T2>,
): List<Pair<T1, T2>> = list.zip(list2)

fun <T> d(
    collection: MutableCollection<T>,
    iterable: Iterable<T>,
) {
    collection.addAll(iterable)
}

fun <T> e(
    collection: MutableCollection<T>,
    sequence: Sequence<T>,
) {
    collection.addAll(sequence)
}

fun <T> f(
    set: MutableSet<T>,
    array: Array<out T>,
) {
    set.addAll(array)
}

/**
 * The list must already be sorted in ByteString order. The result is the index of a match, or
 * -(insertion point) - 1 when there is none.
 */
fun g(
    list: List<ByteString>,
    string: ByteString,
): Int = list.binarySearch(string, 0, list.size)

/**
 * Gives the real size when iterable is a Collection and 10 otherwise.
 */
fun h(
    iterable: Iterable<*>,
): Int = iterable.collectionSizeOrDefault(10)

fun <T> i(
    n: Int,
    list: List<T>,
): List<T> = list.drop(n)

fun <T> j(
    index: Int,
    collection: Collection<T>,
): T = collection.elementAt(index)

fun <T : Any> k(
    set: Set<T>,
): T? = set.firstOrNull()

fun l(
    groups: MatchGroupCollection
): IntRange = groups.indices

fun m(
    list: List<String>,
    buffer: StringBuilder,
    separator: String,
): Appendable = list.joinTo(buffer, separator, "", "", -1, "...", null)

// A set bit in defaultMask replaces the matching argument with its default value.
fun <T> n(
    iterable: Iterable<T>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    defaultMask: Int,
): String = iterable.joinToString(
    if ((defaultMask and 1) != 0) ", " else separator!!,
    if ((defaultMask and 2) != 0) "" else prefix!!,
    if ((defaultMask and 4) != 0) "" else postfix!!,
    -1,
    "...",
    if ((defaultMask and 0x20) != 0) null else transform,
)

/**
 * Returns null for an empty list.
 */
fun <T : Comparable<T>> o(
    list: ArrayList<T>
): T? = list.minOrNull()

fun <T> p(
    list: List<T>,
    list2: List<T>,
): List<T> = list.plus(list2)

fun <T> q(
    list: ArrayList<T>,
) {
    // Drops the last element if there is one; an empty list stays unchanged and nothing is thrown.
    list.removeLastOrNull()
}

fun <T> r(
    set: MutableSet<T>,
    matcher: (T) -> Boolean,
) {
    // Keeps only the elements for which matcher returns true.
    set.retainAll(matcher)
}

fun s(
    list: List<Boolean>
) = list.toBooleanArray()

fun t(
    list: List<Char>
) = list.toCharArray()

fun u(
    list: List<Double>
) = list.toDoubleArray()

fun v(
    list: List<Float>
) = list.toFloatArray()

/**
 * Duplicate elements collapse into one entry.
 */
fun <T : Any> w(
    list: ArrayList<T>
): HashSet<T> = list.toHashSet()

fun x(
    list: List<Int>
) = list.toIntArray()

fun y(
    list: List<Long>
) = list.toLongArray()

fun <T : Any> z(set: Set<T>) = set.toMutableSet()
