/*
 * map casts data to the type its kind expects, so a value of another type throws
 * ClassCastException. Inputs that fail a kind's checks return null, except in kind 4, where a
 * missing resource throws.
 */
package app.imagemap

import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl
import request.RequestOptions
import util.isAssetUri

/**
 * Converts request data according to [kind]:
 * 0 byte array to [ByteBuffer], 1 file [Uri] to [File], 2 [HttpUrl] to its string,
 * 3 resource id to an `android.resource` [Uri], 4 named `android.resource` [Uri] to its id form,
 * anything else a string parsed as [Uri].
 */
class ValueMapper(val kind: Int) {
    fun map(data: Any, options: RequestOptions): Any? {
        when (kind) {
            // wrap shares the array without copying it, so later writes to the array show up in
            // the buffer.
            0 -> return ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                if (!isAssetUri(uri)) {
                    val scheme = uri.scheme
                    // Only scheme-less or file URIs are converted; other schemes, such as content
                    // or http, and asset URIs yield null.
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        if ((path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme != "file") {
                                // A scheme-less URI such as /data/x.png is used whole via
                                // toString.
                                return File(uri.toString())
                            }
                            val filePath = uri.path
                            if (filePath != null) {
                                return File(filePath)
                            }
                        }
                    }
                }
                return null
            }
            2 -> return (data as HttpUrl).toString()
            3 -> {
                val resId = (data as Number).toInt()
                val context = options.context
                try {
                    // An unknown id makes getResourceEntryName throw NotFoundException, which is
                    // caught below, so such ids map to null.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("android.resource://" + context.packageName + "/" + resId)
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = options.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                        // getIdentifier returns 0 when no such resource exists, and that becomes
                        // an exception rather than null.
                        if (identifier == 0) {
                            throw IllegalStateException("Invalid android.resource URI: $uri")
                        }
                        return Uri.parse("android.resource://" + packageName + "/" + identifier)
                    }
                }
                return null
            }
            else -> return Uri.parse(data as String)
        }
    }
}
