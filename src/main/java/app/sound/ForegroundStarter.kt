package app.sound

import android.content.Context
import android.content.Intent

object ForegroundStarter {
    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }
}
