/*
 * Value pair of a name and a list of descriptions, equal when both match. A null name or a null
 * list would throw in equals and hashCode.
 */
package app.promo;

import java.util.List;

public final class LocalizedCopy {

    public final String name;
    public final Object descriptions;

    public LocalizedCopy(String name, List descriptions) {
        this.name = name;
        this.descriptions = descriptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LocalizedCopy)) {
                return false;
            }
            LocalizedCopy localizedCopy = (LocalizedCopy) obj;
            if (!this.name.equals(localizedCopy.name) || !this.descriptions.equals(localizedCopy.descriptions)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For the name "a" (hash 97) and an empty list (hash 1), this gives 97 × 31 + 1 = 3008.
        return this.descriptions.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LocalizedCopy(name=" + this.name + ", descriptions=" + this.descriptions + ")";
    }
}
