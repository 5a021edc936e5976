package bell

/**
 * The bell service's injector: the service component (app/di ScopedComponent) implements it, and
 * BellForegroundService takes its collaborators from the application component it holds.
 */
interface BellEntryPoint
