package kotlinx.coroutines.flow

/**
 * An intermediate collector to collect elements into a destination map with keys and values produced by the [transform] function.
 */
class AssociateToCollector<T>(
    val destination: MutableMap<Any, Any?>,
    val transform: suspend (T) -> Pair<Any, Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val pair = transform(value)
        // When two pairs share a first component, the later pair's second component wins.
        destination[pair.first] = pair.second
    }
}
