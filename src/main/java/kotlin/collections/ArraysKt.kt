/*
 * Thin wrappers over standard array operations on primitive and object arrays: partial ascending
 * and descending sorts, range copies with copyInto, fills and string joining. Each function
 * forwards its arguments to one standard-library call and fixes the arguments it does not take.
 * Where a function takes a defaultMask, each bit chooses between the passed value and the standard
 * default, so a set bit means "argument omitted". The functions share no state and need no call
 * order.
 */
@file:JvmMultifileClass

package kotlin.collections

/**
 * Sorts only indices 0 until toIndex into descending order and leaves the rest in place. A toIndex
 * of 0 changes nothing, and a toIndex below 0 or above array.size throws.
 */
fun A(
    toIndex: Int,
    array: IntArray,
) = array.sortDescending(0, toIndex)

fun B(
    toIndex: Int,
    array: LongArray,
) = array.sortDescending(0, toIndex)

fun b(
    destinationOffset: Int,
    startIndex: Int,
    source: IntArray,
    destination: IntArray,
    endIndex: Int,
) {
    // Copies source[startIndex until endIndex] into destination starting at destinationOffset. An
    // out-of-range index, or a destination too short for the copied span, throws.
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun c(
    source: CharArray,
    destination: CharArray,
    startIndex: Int,
    endIndex: Int,
) {
    // The destination offset is fixed at 0, so the copied slice always lands at the front of
    // destination.
    source.copyInto(destination, 0, startIndex, endIndex)
}

fun d(
    source: DoubleArray,
    destination: DoubleArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun e(
    source: FloatArray,
    destination: FloatArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun f(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

// A set bit in defaultMask replaces the matching argument with its default value.
fun g(
    destinationOffset: Int,
    endIndex: Int,
    source: IntArray,
    destination: IntArray,
    defaultMask: Int,
) {
    // Bit 2 resets the offset to 0 and bit 8 extends the end to source.size, while the start is
    // always 0. Example: defaultMask 10 (8 or 2) copies all of source to destination index 0.
    source.copyInto(
        destination,
        if ((defaultMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultMask and 8) != 0) source.size else endIndex,
    )
}

fun h(
    source: ByteArray,
    destination: ByteArray,
    startIndex: Int,
    endIndex: Int,
    defaultMask: Int,
) {
    // Only bits 4 and 8 are read, and the offset is always 0. Mask 12 copies the whole source to
    // the front of destination, and mask 0 copies startIndex until endIndex.
    source.copyInto(
        destination,
        0,
        if ((defaultMask and 4) != 0) 0 else startIndex,
        if ((defaultMask and 8) != 0) source.size else endIndex,
    )
}

fun i(
    source: DoubleArray,
    destination: DoubleArray,
    destinationOffset: Int,
) {
    // Copies the whole source array, so destination must have room for source.size elements from
    // destinationOffset on.
    source.copyInto(destination, destinationOffset, 0, source.size)
}

fun j(
    source: FloatArray,
    destination: FloatArray,
    destinationOffset: Int,
) {
    source.copyInto(destination, destinationOffset, 0, source.size)
}

fun k(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
) {
    source.copyInto(destination, destinationOffset, 0, source.size)
}

fun <T> l(
    source: Array<T>,
    destination: Array<T>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    defaultMask: Int,
) {
    // All three bits are read: 2 for the offset, 4 for the start and 8 for the end. Mask 14 is
    // therefore a plain whole-array copy to index 0.
    source.copyInto(
        destination,
        if ((defaultMask and 2) != 0) 0 else destinationOffset,
        if ((defaultMask and 4) != 0) 0 else startIndex,
        if ((defaultMask and 8) != 0) source.size else endIndex,
    )
}

/**
 * Sets fromIndex until toIndex to null (end exclusive), which drops those references.
 */
fun m(
    array: Array<Any?>,
    fromIndex: Int,
    toIndex: Int,
) = array.fill(null, fromIndex, toIndex)

/**
 * Overwrites every element with value; an empty array is left as it is.
 */
fun n(
    value: Int,
    array: IntArray,
) = array.fill(value, 0, array.size)

fun o(
    array: LongArray,
    value: Long,
) = array.fill(value, 0, array.size)

fun p(
    array: Array<Any?>,
    value: Any?,
) = array.fill(value, 0, array.size)

/**
 * Resets every element to false.
 */
fun q(
    array: BooleanArray,
) = array.fill(false, 0, array.size)

fun r(
    array: Array<*>,
    buffer: StringBuilder,
    transform: ((Any?) -> CharSequence)?,
) {
    // A limit of -1 means no truncation, so the truncated text never appears. Elements go between
    // "<" and ">", passing through transform when it is non-null and through the default string
    // conversion otherwise.
    array.joinTo(
        buffer,
        separator = ", ",
        prefix = "<",
        postfix = ">",
        limit = -1,
        truncated = "...",
        transform = transform,
    )
}

/**
 * Without bit 8, at most 32 bytes are listed, followed by ", ..." when more remain. A 40-byte
 * array gives "[b0, ..., b31, ...]". With bit 8 set, every byte is listed.
 */
fun s(
    defaultMask: Int,
    array: ByteArray,
): String = array.joinToString(
    separator = ", ",
    prefix = "[",
    postfix = "]",
    limit = if ((defaultMask and 8) != 0) -1 else 32,
    truncated = "...",
)

/**
 * There is no prefix or postfix, so arrayOf(1, 2) yields "1, 2".
 */
fun t(
    array: Array<*>,
): String = array.joinToString(
    separator = ", ",
    prefix = "",
    postfix = "",
    limit = -1,
    truncated = "...",
)

/**
 * Sorts the first toIndex elements in ascending order; the remaining elements keep their order.
 */
fun u(
    toIndex: Int,
    array: DoubleArray,
) = array.sort(0, toIndex)

fun v(
    toIndex: Int,
    array: FloatArray,
) = array.sort(0, toIndex)

fun w(
    toIndex: Int,
    array: IntArray,
) = array.sort(0, toIndex)

fun x(
    toIndex: Int,
    array: LongArray,
) = array.sort(0, toIndex)

fun y(
    toIndex: Int,
    array: DoubleArray,
) = array.sortDescending(0, toIndex)

fun z(
    toIndex: Int,
    array: FloatArray,
) = array.sortDescending(0, toIndex)
