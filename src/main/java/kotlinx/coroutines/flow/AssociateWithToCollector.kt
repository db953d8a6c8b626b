package kotlinx.coroutines.flow

/**
 * An intermediate collector to collect elements into a destination map keyed by the elements, with values produced by the [valueSelector] function.
 */
class AssociateWithToCollector<T>(
    val destination: MutableMap<T, Any?>,
    val valueSelector: suspend (T) -> Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Equal elements share one key; valueSelector still runs for each, keeping the last
        // result.
        destination[value] = valueSelector(value)
    }
}
