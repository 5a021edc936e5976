/*
 * Supplies one of three lazily computed values for a DescriptorElements owner, chosen by kind.
 * Kind 0 gives its child serializers, kind 1 the descriptors of its type-parameter serializers,
 * and any other kind a hash code.
 */
package app.consent.serial;

import java.util.ArrayList;

import core.LazyValue;

import descriptors.Descriptor;

import functions.Function0;

import serializers.ValueSerializer;

public final class LazySerializersProvider implements Function0 {
    public final int kind;
    public final DescriptorElements owner;

    public LazySerializersProvider(DescriptorElements descriptorElements, int kind) {
        this.kind = kind;
        this.owner = descriptorElements;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GenericSerializer serializer = this.owner.serializer;
                ValueSerializer[] children;
                // Falls back to the shared empty array when there is no serializer or it reports
                // null children.
                return (serializer == null || (children = serializer.childSerializers()) == null) ? FlexibleUpdateAllowed.EMPTY_SERIALIZERS : children;
            case 1:
                GenericSerializer serializer2 = this.owner.serializer;
                ValueSerializer[] typeParametersSerializers = serializer2 != null ? serializer2.typeParametersSerializers() : null;
                // Stays null when there are no type-parameter serializers, and toDescriptorArray
                // then receives that null.
                ArrayList arrayList = null;
                if (typeParametersSerializers != null) {
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (ValueSerializer item : typeParametersSerializers) {
                        arrayList.add(item.getDescriptor());
                    }
                }
                return FlexibleUpdateAllowed.toDescriptorArray(arrayList);
            default:
                // Forces the owner's lazy type-parameter descriptors, then hashes them together
                // with the owner.
                return FlexibleUpdateAllowed.computeHashCode(this.owner, (Descriptor[]) ((LazyValue) this.owner.typeParameterDescriptors).getValue());
        }
    }
}
