package net.zalrenor.chuongchanhniem.app

import android.Manifest
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * Android grants a normal permission such as INTERNET at install; Robolectric grants none until a
 * test asks, which is after Application.onCreate has run.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class InstallTimePermissions : ShadowContextImpl() {
    @Implementation
    override fun checkCallingOrSelfPermission(permission: String): Int =
        if (permission == Manifest.permission.INTERNET) PackageManager.PERMISSION_GRANTED
        else super.checkCallingOrSelfPermission(permission)
}
