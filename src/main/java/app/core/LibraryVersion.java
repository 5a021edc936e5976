/*
 * Immutable pair of a library name and a version, with equality, hash and text form taken from
 * both fields. A null version is refused with a NullPointerException, while the name is stored
 * unchecked.
 */
package app.core;

import runtime.StringFormats;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String str, String str2) {
        this.libraryName = str;
        if (str2 != null) {
            this.version = str2;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion) obj;
            // Equality needs both fields to match by equals; any other type, or null, gives false.
            if (this.libraryName.equals(other.libraryName) && this.version.equals(other.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes: (nameHash XOR 1000003) times 1000003, then XOR versionHash, so
        // equal pairs always hash alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormats.appendTail(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
