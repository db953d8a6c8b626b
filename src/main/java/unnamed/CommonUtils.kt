/*
 * Gathers small helpers used elsewhere. Two release functions pick a close, shutdown, recycle or
 * release call by the runtime type of their argument. A family of concatenators builds strings or
 * StringBuilders in a fixed argument order. Two helpers store a fresh empty list in a map and hand
 * it back, and three functions typed Nothing delegate failures to library routines. None of them
 * keep state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.res.TypedArray
import android.database.Cursor
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.fragment.app.Fragment
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.throwSQLiteException
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.ranges.IntRange
import kotlinx.coroutines.flow.noImpl
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonLexer
import kotlinx.serialization.json.internal.minify
import okio.Path

// Releases the value through whichever closeable type it turns out to be.
fun closeQuietly(cursor: Cursor): Unit {
    // Widening to Any lets the is-checks below test types unrelated to Cursor; the first matching
    // branch wins, so a value that is both AutoCloseable and an ExecutorService is only closed.
    val autoCloseable: Any = cursor
    if (autoCloseable is AutoCloseable) {
        autoCloseable.close()
    } else if (autoCloseable is ExecutorService) {
        val executorService = autoCloseable
        // The shared common pool is never shut down; the branch then does nothing.
        if (executorService !== ForkJoinPool.commonPool()) {
            var terminated = executorService.isTerminated
            if (!terminated) {
                executorService.shutdown()
                var interrupted = false
                // shutdown stops new tasks, then the loop waits in one-day steps until
                // termination; on the first interrupt it calls shutdownNow once and keeps waiting,
                // so the function returns only after the executor has terminated.
                while (!terminated) {
                    try {
                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            executorService.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // Restores the interrupt status swallowed by the catch so callers still see it.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    } else if (autoCloseable is TypedArray) {
        autoCloseable.recycle()
    } else if (autoCloseable is MediaMetadataRetriever) {
        autoCloseable.release()
    } else if (autoCloseable is MediaDrm) {
        autoCloseable.release()
    } else {
        ThrowHelpers.noWhenBranchMatchedException()
    }
}

@Throws(Exception::class)
fun closeStatement(statement: SQLiteStatement): Unit {
    val autoCloseable: Any = statement
    if (autoCloseable is AutoCloseable) {
        autoCloseable.close()
    } else if (autoCloseable is ExecutorService) {
        val executorService = autoCloseable
        if (executorService !== ForkJoinPool.commonPool()) {
            var terminated = executorService.isTerminated
            if (!terminated) {
                executorService.shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            executorService.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    } else if (autoCloseable is TypedArray) {
        autoCloseable.recycle()
    } else if (autoCloseable is MediaMetadataRetriever) {
        autoCloseable.release()
    } else if (autoCloseable is MediaDrm) {
        autoCloseable.release()
    } else {
        ThrowHelpers.noWhenBranchMatchedException()
    }
}

// Only the non-null checks of the parameters take effect.
fun CharSequence.requireNonNulls(second: CharSequence, third: CharSequence): Unit {
}

/**
 * Appends s, i, s1 and i1 in that order to the given builder and returns nothing; ("w=", 4, ",h=",
 * 3) adds w=4,h=3.
 */
fun appendFive(builder: StringBuilder, s: String, i: Int, s1: String, i1: Int) {
    builder.append(s)
    builder.append(i)
    builder.append(s1)
    builder.append(i1)
}

/**
 * For 1..5 with i = 3 this gives 8; the sum wraps on Int overflow.
 */
fun IntRange.addToEndInclusive(i: Int): Int = endInclusive + i

/**
 * The receiver becomes the protobuf field tag attached as a property of the descriptor being
 * built.
 */
fun Int.withProtobufTag(builder: FieldDescriptor.Builder): FieldDescriptor =
    builder.withProperty(AtProtobuf.builder().tag(this).build()).build()

/**
 * Order is b, receiver, c, a: 3.concatIntPairWithStrings(7, "x=", ",y=") gives x=3,y=7.
 */
fun Int.concatIntPairWithStrings(a: Int, b: String, c: String): String =
    StringBuilder(b).append(this).append(c).append(a).toString()

fun Int.concatIntAndString(s: String): String =
    StringBuilder(s).append(this).toString()

fun Int.concatStringIntString(a: String, b: String): String =
    StringBuilder(a).append(this).append(b).toString()

/**
 * The element's string form is passed to minify with the receiver as its argument.
 */
fun Int.minifyJson(element: JsonElement): String =
    element.toString().minify(this).toString()

fun Long.concatLongAndString(s: String): String =
    StringBuilder(s).append(this).toString()

fun String.concatFragment(a: Fragment, b: String): String =
    StringBuilder(this).append(a).append(b).toString()

fun String.concatTwoStrings(b: String): String = StringBuilder(this).append(b).toString()

fun String.concatThreeStrings(a: String, b: String): String =
    StringBuilder(this).append(a).append(b).toString()

fun concatFiveStrings(
    a: String,
    b: String,
    c: String,
    d: String,
    e: String,
): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()

/**
 * The builder keeps the appended text, and the returned string includes anything it held before,
 * as do the other append-and-return helpers.
 */
fun StringBuilder.appendCharAndReturn(s: String, c: Char): String {
    append(s)
    append(c)
    return toString()
}

fun StringBuilder.appendIntAndReturn(s: String, i: Int): String {
    append(s)
    append(i)
    return toString()
}

fun StringBuilder.appendStringsAndReturn(
    s: String,
    s1: String,
): String {
    append(s)
    append(s1)
    return toString()
}

fun StringBuilder.appendThreeAndReturn(
    s: String,
    s1: String,
    s2: String,
): String {
    append(s)
    append(s1)
    append(s2)
    return toString()
}

fun StringBuilder.appendFourAndReturn(
    s: String,
    s1: String,
    s2: String,
    s3: String,
): String {
    append(s)
    append(s1)
    append(s2)
    append(s3)
    return toString()
}

fun Path.concatPathWithString(s: String): String =
    StringBuilder(s).append(this).toString()

/**
 * Returns the builder itself so callers can keep appending; the content is a, then the receiver,
 * then b.
 */
fun Int.buildIntStringBuilder(a: String, b: String): StringBuilder =
    StringBuilder(a).append(this).append(b)

// The first four values are only checked for null.
fun checkedBuilder(
    first: CharSequence,
    second: CharSequence,
    third: CharSequence,
    fourth: CharSequence,
    content: CharSequence?,
): StringBuilder = StringBuilder().append(content)

// The first three values and the function are only checked for null.
fun checkedBuilderWithFunction(
    first: CharSequence,
    second: CharSequence,
    third: CharSequence,
    function: (Any?, Any?) -> Any?,
    content: CharSequence?,
): StringBuilder = StringBuilder().append(content)

fun buildFiveStrings(
    a: String,
    b: String,
    c: String,
    d: String,
    e: String,
): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)

/**
 * Any list already under key is replaced, not merged; the caller gets the same list the map now
 * holds, so adding to it updates the map.
 */
fun putNewList(key: Any, map: MutableMap<Any, ArrayList<Any>>): ArrayList<Any> {
    val elements = ArrayList<Any>()
    map[key] = elements
    return elements
}

/**
 * On a LinkedHashMap, replacing an existing key keeps its original position in iteration order; a
 * new key goes last.
 */
fun LinkedHashMap<Any, ArrayList<Any>>.putNewLinkedList(key: Any): ArrayList<Any> {
    val elements = ArrayList<Any>()
    this[key] = elements
    return elements
}

/**
 * These three return Nothing, so the compiler treats code after a call as unreachable; each only
 * delegates to the named library function.
 */
fun throwNoImplementation(): Nothing = noImpl()

fun throwSQLiteError(errorCode: Int, message: String?): Nothing = throwSQLiteException(errorCode, message)

internal fun AbstractJsonLexer.failJsonLexer(
    message: String,
    position: Int,
    hint: String,
): Nothing =
    this.fail(message, position, hint)
