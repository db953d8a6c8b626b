/*
 * String and CharSequence helpers, each forwarding to one standard text call with some arguments
 * fixed. They cover a random character pick, region and substring matching, prefix and suffix
 * handling, splitting, searching and padding. The defaultMask versions read bit 2 for startIndex,
 * and r and s also read bit 4 for ignoreCase, putting the standard default in place of each
 * argument whose bit is set. No state is shared.
 */
@file:JvmMultifileClass

package kotlin.text

import kotlin.random.Random

/**
 * Picks one character of the fixed string using random, so the same seeded Random gives the same
 * character.
 */
fun A(
    random: Random,
): Char = "23456789abcdefghjkmnpqrstvwxyz".random(random)

/**
 * True when the length characters of string starting at thisOffset equal the start of "Infinity",
 * ignoring case. For example, ("INF", offset 0, length 3) matches, and a region that falls outside
 * the string gives false instead of throwing.
 */
fun B(
    thisOffset: Int,
    length: Int,
    string: String,
): Boolean = string.regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)

fun String.C(
    prefix: String,
): String = removePrefix(prefix)

fun String.D(
    suffix: String,
): String = removeSuffix(suffix)

fun E(
    n: Int,
    string: String,
) = string.repeat(n)

fun String.F(
    oldChar: Char,
    newChar: Char,
) = replace(oldChar, newChar)

fun String.G(
    oldValue: String,
    newValue: String,
) = replace(oldValue, newValue)

/**
 * Throws when the string is empty or has more than one character.
 */
fun String.H(
): Char = single()

fun CharSequence.I(
    delimiters: Array<String>
): List<String> = split(delimiters = *delimiters)

fun String.J(
    delimiters: CharArray,
): List<String> = split(delimiters = *delimiters)

fun String.K(
    prefix: String,
): Boolean = startsWith(prefix)

/**
 * Returns everything after the first newline, or an empty string when there is no newline.
 */
fun String.L(): String =
        substringAfter(delimiter = '\n', missingDelimiterValue = "")

fun String.M(): String =
    substringAfter(delimiter = "journal_mode", missingDelimiterValue = "")

/**
 * Returns the text after the first '$', or the whole string when there is no '$'.
 */
fun String.N(): String =
        substringAfter(delimiter = '$', missingDelimiterValue = this)

fun String.O(
    delimiter: String,
): String = substringAfter(delimiter = delimiter, missingDelimiterValue = this)

/**
 * "a.b.c" gives "c"; a string with no dot returns missingDelimiterValue.
 */
fun String.P(
    missingDelimiterValue: String
): String =
        substringAfterLast(delimiter = '.', missingDelimiterValue = missingDelimiterValue)

fun String.Q(): String =
        substringAfterLast(delimiter = '/', missingDelimiterValue = this)

fun String.R(
    delimiter: Char,
): String = substringBefore(delimiter, missingDelimiterValue = this)

/**
 * Drops the last dot and everything after it, so "a.b.c" becomes "a.b".
 */
fun String.S(): String = substringBeforeLast(delimiter = ".", missingDelimiterValue = this)

/**
 * Keeps at most the first 127 characters; shorter strings come back whole.
 */
fun String.T(): String = take(127)

fun String.U(): CharSequence = (this as CharSequence).trim()

/**
 * Strips leading whitespace and a "|" from each line, and also drops a blank first or last line.
 */
fun String.V(): String = trimMargin("|")

fun String.h(): List<String> {
    // Splits the string into 16384-character pieces, the last of which may be shorter; an empty
    // string gives an empty list.
    return chunked(16384)
}

fun String.i(): Boolean {
    return contains(other = "unique", ignoreCase = true)
}

fun j(
    other: CharSequence,
    string: String,
): Boolean = string.contains(
    other = other,
    ignoreCase = false,
)

fun String.k(
    char: Char,
): Boolean = contains(
    char = char,
    ignoreCase = false,
)

/**
 * Decodes bytes startIndex until endIndex as UTF-8; false means malformed input is replaced rather
 * than rejected.
 */
fun ByteArray.l(
    startIndex: Int,
    endIndex: Int,
): String = decodeToString(startIndex, endIndex, false)

fun String.m(): Boolean {
    return endsWith(
            suffix = ".class",
            ignoreCase = true
    )
}

fun String.n(
    char: Char,
): Boolean = endsWith(char, false)

fun String.o(
    suffix: String,
): Boolean = endsWith(suffix, false)

fun String.p(
    other: String,
): Boolean = equals(other, ignoreCase = true)

fun String.q(): Int {
    // Equals length - 1, so an empty string gives -1.
    return lastIndex
}

// A set bit in defaultMask replaces the matching argument with its default value.
fun CharSequence.r(
    char: Char,
    startIndex: Int,
    ignoreCase: Boolean,
    defaultMask: Int,
): Int = indexOf(
    char = char,
    startIndex = if ((defaultMask and 2) != 0) 0 else startIndex,
    ignoreCase = if ((defaultMask and 4) != 0) false else ignoreCase,
)

/**
 * Bit 2 resets startIndex to 0 and bit 4 forces a case-sensitive search; the result is -1 when
 * nothing is found.
 */
fun CharSequence.s(
    string: String,
    startIndex: Int,
    ignoreCase: Boolean,
    defaultMask: Int,
): Int = indexOf(
    string = string,
    startIndex = if ((defaultMask and 2) != 0) 0 else startIndex,
    ignoreCase = if ((defaultMask and 4) != 0) false else ignoreCase,
)

fun String.t(): Boolean {
    return isBlank()
}

fun StringBuilder.u(): Char {
    return last()
}

/**
 * Bit 2 starts the backward search at lastIndex, which covers the whole text; the search is always
 * case-sensitive.
 */
fun CharSequence.v(
    other: String,
    startIndex: Int,
    defaultMask: Int,
): Int = lastIndexOf(
    other,
    if ((defaultMask and 2) != 0) lastIndex else startIndex,
    false,
)

fun String.w(
    char: Char,
): Int = lastIndexOf(
    char = char,
    startIndex = lastIndex,
    ignoreCase = false,
)

fun String.x(): List<String> = lines()

/**
 * Left-pads with '0' up to length, so ("7", 3) gives "007", and strings already that long come
 * back unchanged.
 */
fun y(
    length: Int,
    string: String,
): String = string.padStart(length, '0')

/**
 * Indents each non-blank line by four spaces; a blank line shorter than that becomes four spaces.
 */
fun String.z(): String = prependIndent("    ")
