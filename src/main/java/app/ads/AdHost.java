/*
 * Marker interface with no members; ScreenInvoker passes an instance straight through to
 * PlacementContent.
 */
package app.ads;

public interface AdHost {}
