package net.zalrenor.chuongchanhniem.platform.bell

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the bell alarms (BELL_RING, request 1988, and the mini-meditation end bell, request
 * 1989) and hands each to BellForegroundService under the same action and extras.
 */
class BellAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        BellForegroundService.component(context).binding12.get().trackServiceLaunchRequest(
            action,
            intent.getStringExtra("bell_service_extra_source") ?: "alarm",
            false,
            intent.getStringExtra("bell_service_extra_schedule_mode"),
            intent.getLongExtra("bell_service_extra_trigger_at_millis", 0L).takeIf { it > 0L },
        )
        val serviceIntent = Intent(context, BellForegroundService::class.java).setAction(action).putExtras(intent)
        context.startForegroundService(serviceIntent)
    }
}
