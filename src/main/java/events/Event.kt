package events

/** An analytics event; AnalyticsTracker maps each subclass to its Firebase event. */
abstract class Event
