package app.updater

/** Remote config defaults of the updater: no remote version until a fetch brings one. */
object AdUpdaterRegistry {
    val registry: Map<String, Any> = mapOf("android_app_version" to "")
}
