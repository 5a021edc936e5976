package sounds

/** Ids 11 to 13 are vibration patterns; every other id plays a sound. */
fun isSoundBell(soundId: Int): Boolean = soundId !in 11..13
