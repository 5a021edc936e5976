// Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves: the error
// types its callbacks hand back.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
