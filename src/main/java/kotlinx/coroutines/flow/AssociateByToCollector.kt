package kotlinx.coroutines.flow

/**
 * An intermediate collector that collects elements into a destination map associated by keys.
 */
class AssociateByToCollector<T>(
    val destination: MutableMap<Any, T>,
    val keySelector: suspend (T) -> Any
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Duplicate keys overwrite, so the last element emitted for a key wins.
        destination[keySelector(value)] = value
    }
}
