/*
 * Fills the class descriptors of polymorphic and sealed serializers. Each builder adds a String
 * "type" element, sets the builder's annotations to the list that hidden returns for
 * "_annotations", then adds a contextual "value" descriptor named after the base class. The sealed
 * builder also gives "value" one element per subclass.
 */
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

/** The elements of an open polymorphic descriptor, "type" and "value", and the serializer's class annotations. */
class BuilderActions(
    val polymorphic: PolymorphicSerializer<*>,
    val kind: Byte,
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        // The cast is unchecked, so a result that is not a List fails here with ClassCastException
        // before "value" is added.
        builder.annotations = this.polymorphic.hidden("_annotations", PolymorphicSerializer::class.java) as List<Annotation>
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<${this.polymorphic.baseClass.simpleName}>",
                SerialKind.CONTEXTUAL,
            ),
        )
    }
}

/** A sealed descriptor: "type", a "value" with an element for each subclass, and the class annotations. */
class SealedBuilderActions(
    val sealed: SealedClassSerializer<*>,
    val kind: Byte,
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // The serial-name map is read afresh on each invoke, and its entries become the elements
        // of "value" below.
        val subclasses = this.sealed.hidden("serialName2Serializer", SealedClassSerializer::class.java)
            as Map<String, KSerializer<*>>
        builder.element("type", String.serializer().descriptor)
        builder.annotations = this.sealed.hidden("_annotations", SealedClassSerializer::class.java) as List<Annotation>
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Sealed<${this.sealed.baseClass.simpleName}>",
                SerialKind.CONTEXTUAL,
            ) {
                // Adds one element per map entry, named by its serial name, in the map's iteration
                // order; for example {"circle" to a circle serializer} adds a "circle" element. An
                // empty map gives a "value" with no elements.
                subclasses.forEach { (name, serializer) -> element(name, serializer.descriptor) }
            },
        )
    }
}
