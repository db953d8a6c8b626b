/*
 * Fills a two-element class descriptor from two serializers' descriptors. Kind 0 names the
 * elements key and value, and any other kind names them first and second, always in that order.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class PairDescriptorBuilder(
    val firstSerializer: KSerializer<*>,
    val secondSerializer: KSerializer<*>,
    val kind: Byte,
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder): Unit = when (this.kind) {
        0.toByte() -> {
            builder.element("key", this.firstSerializer.descriptor)
            builder.element("value", this.secondSerializer.descriptor)
        }
        else -> {
            builder.element("first", this.firstSerializer.descriptor)
            builder.element("second", this.secondSerializer.descriptor)
        }
    }
}
