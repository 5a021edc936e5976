/*
 * Serializer that also exposes serializers for its children and its type parameters.
 */
package app.consent.serial;

import serializers.ValueSerializer;

public interface GenericSerializer extends ValueSerializer {
    ValueSerializer[] childSerializers();

    ValueSerializer[] typeParametersSerializers();
}
