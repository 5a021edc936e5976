package net.zalrenor.chuongchanhniem.app

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * What Android gives an installed app and Robolectric does not: a normal permission such as
 * INTERNET is granted at install (Robolectric grants none until a test asks, after
 * Application.onCreate), and binding a service that the manifest declares creates that service
 * and hands its binder (Robolectric hands null, on which Firebase sessions' messenger fails).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class AndroidHost : ShadowContextImpl() {
    @Implementation
    override fun checkCallingOrSelfPermission(permission: String): Int =
        if (permission == Manifest.permission.INTERNET) PackageManager.PERMISSION_GRANTED
        else super.checkCallingOrSelfPermission(permission)

    @Implementation
    @Suppress("UNCHECKED_CAST")
    override fun bindService(intent: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val component = intent.component
        val declared = component != null && runCatching { RuntimeEnvironment.getApplication().packageManager.getServiceInfo(component, 0) }.isSuccess
        if (!declared) {
            return super.bindService(intent, conn, flags)
        }
        Handler(Looper.getMainLooper()).post {
            val type = Class.forName(component!!.className) as Class<Service>
            conn.onServiceConnected(component, Robolectric.buildService(type, intent).create().get().onBind(intent))
        }
        return true
    }
}
