package remoteconfig

/** Where a Remote Config value came from, in the SDK's VALUE_SOURCE order. */
enum class ValueSource { STATIC, DEFAULT, REMOTE }
