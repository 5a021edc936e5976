/*
 * Descriptor for an ArrayList of the wrapped element descriptor, reporting the serial name
 * kotlin.collections.ArrayList.
 */
package app.consent.serial;

import descriptors.Descriptor;

public final class ArrayListDescriptor extends LaunchResultFlexible {
    @Override
    public final String serialName() {
        return "kotlin.collections.ArrayList";
    }

    public ArrayListDescriptor(Descriptor descriptor) {
        super(descriptor);
    }
}
