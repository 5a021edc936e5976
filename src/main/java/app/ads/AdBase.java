/*
 * Empty abstract base type, used as the argument type of ShowRequest.onResult.
 */
package app.ads;

public abstract class AdBase {}
