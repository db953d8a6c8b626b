@file:OptIn(InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** The elements of an open polymorphic descriptor: the serial name "type" and the "value". */
class BuilderActions(
    val polymorphic: PolymorphicSerializer<*>,
    val kind: Byte,
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<${this.polymorphic.baseClass.simpleName}>",
                SerialKind.CONTEXTUAL,
            ),
        )
    }
}

/** The elements of a sealed descriptor: "type", and a "value" with an element for each subclass. */
class SealedBuilderActions(
    val sealed: SealedClassSerializer<*>,
    val kind: Byte,
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        val subclasses = this.sealed.hidden("serialName2Serializer", SealedClassSerializer::class.java)
            as Map<String, KSerializer<*>>
        builder.element("type", String.serializer().descriptor)
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Sealed<${this.sealed.baseClass.simpleName}>",
                SerialKind.CONTEXTUAL,
            ) {
                subclasses.forEach { (name, serializer) -> element(name, serializer.descriptor) }
            },
        )
    }
}
