package kotlinx.coroutines.flow

/**
 * An intermediate collector to collect elements into a destination map with keys and lists of elements associated by [keySelector] function.
 */
class GroupByToCollector<T>(
    val destination: MutableMap<Any, MutableList<T>>,
    val keySelector: suspend (T) -> Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A list is created on a key's first use; elements keep emission order.
        destination.getOrPut(keySelector(value), ::mutableListOf) += value
    }
}
