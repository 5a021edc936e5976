/*
 * Contract for a navigation destination: a route pattern plus a key, with Companion exposing the
 * shared registry.
 */
package app.flow2;

public interface Screen {
    ScreenRegistry Companion = ScreenRegistry.INSTANCE;

    String getKey();

    String getRoute();
}
