package events

/** An analytics event; each subclass carries its own parameters. */
abstract class Event
