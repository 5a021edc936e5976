package schedule

/** What a bell does while music plays; stored by name. */
enum class BellMusicMode { PAUSE_MUSIC, PLAY_TOGETHER, SKIP_BELL_WHEN_MUSIC_PLAYING }
