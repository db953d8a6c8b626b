/*
 * Wraps generateSequence and joinToString. b calls next to produce each element, while c and d
 * start from a seed and feed each value into next; each sequence ends at the first null.
 */
@file:JvmMultifileClass

package kotlin.sequences

import java.lang.reflect.Type

import unnamed.NextValueFunction
import unnamed.SeedValueFunction

fun b(next: NextValueFunction): Sequence<*> {
    return generateSequence(next)
}

fun c(seed: SeedValueFunction, next: (Any?) -> Any?): Sequence<Any?> {
    return generateSequence(seed, next)
}

fun d(type: Type, next: ((Any?) -> Any?)): Sequence<Any?> {
    return generateSequence(type, next)
}

fun e(
    sequence: Sequence<*>
): String = sequence.joinToString(
    separator = "\n",
    prefix = "",
    postfix = "",
    limit = -1,
    truncated = "...",
    transform = null,
)
