// Stand-in for com.akexorcist's localization library, which no registry here serves: only the
// members that CCNApplication uses. CCNApplication localizes its base context itself.
package com.akexorcist.localizationactivity.ui

import android.app.Application
import android.content.Context
import java.util.Locale

abstract class LocalizationApplication : Application() {
    /** The language to use when none was chosen. */
    abstract fun getDefaultLanguage(context: Context): Locale
}
