/*
 * Implemented by types that expose the set of their element names.
 */
package app.consent.serial;

import java.util.Set;

public interface ElementNamesHolder {
    Set getElementNames();
}
