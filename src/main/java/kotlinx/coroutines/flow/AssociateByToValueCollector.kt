package kotlinx.coroutines.flow

/**
 * An intermediate collector to collect elements into a destination map with values associated by [keySelector] and [valueTransform] functions.
 */
class AssociateByToValueCollector<T>(
    val destination: MutableMap<Any, Any?>,
    val keySelector: suspend (T) -> Any,
    val valueTransform: suspend (T) -> Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // keySelector runs before valueTransform; on a repeated key, the latest transformed value
        // replaces the earlier one.
        destination[keySelector(value)] = valueTransform(value)
    }
}
