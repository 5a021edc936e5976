/*
 * Holds three untyped slots and a flag, and its methods read them according to the constructor
 * that filled them. Custom tabs launches pair the connection constructor with build(). Disk-cache
 * edits pair the store/session constructor with file() and complete(). Ad unit selection pairs the
 * catalog constructor with select(), isCurrent() and switchProfile(). Preference strings use
 * read() and write(), key/value buffering uses putKey(), and per-table observation pairs the size
 * constructor with tablesToSync(). A method called on a holder built for another mode typically
 * fails at one of its casts.
 */
package app.browser

import ad.helper.ResolvedAdUnitId
import android.app.ActivityOptions
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.ads.AdInventoryCatalog
import app.ads.AdKind
import app.ads.AdProfile
import app.ui.compose.CacheFlush
import com.google.android.gms.common.internal.Preconditions
import core.CustomTabsLaunch
import customtabs.ClientConnection
import customtabs.LanguageHeader
import customtabs.OptionsFactory
import customtabs.OptionsSetter
import diskcache.EditorSession
import diskcache.EditorStore
import files.EditorItem
import launcher.AdHelper
import launcher.PrefsHolder
import metadata.CacheBuffer
import storage.CacheHolder
import tasks.CacheEntryHolder
import util.Diagnostics
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared holder whose slots take a different meaning depending on the constructor used:
 * custom tabs intent builder, disk cache editor, ad unit selection, key/value store,
 * stored preference string or observed table states.
 */
class SessionIntentHolder {
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Depending on the mode, this means instant apps are enabled, the editor is closed, test mode
     * is on, a preference has been read, or table changes are pending.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * The key is checked before it is stored, so an empty key fails here and not later in read()
     * or write().
     */
    constructor(prefsHolder: PrefsHolder, key: String) {
        tertiary = prefsHolder
        Preconditions.checkNotEmpty(key)
        primary = key
    }

    constructor(catalog: AdInventoryCatalog, testMode: Boolean) {
        // New holders start on the MEDIUM profile, with generation 0 for every ad kind.
        val profile = AdProfile.MEDIUM
        primary = catalog
        flag = testMode
        secondary = profile
        tertiary = AdKind.entries.associateWith { 0L }.toMutableMap()
    }

    /**
     * Kind 5 fills the same slots as the connection constructor with no session. Any other kind
     * gets a plain object and two empty lists.
     */
    constructor(kind: Int, unused: Boolean) {
        when (kind) {
            5 -> {
                primary = Intent(Intent.ACTION_VIEW)
                secondary = AdHelper(28)
                flag = true
            }
            else -> {
                primary = Any()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
                flag = true
            }
        }
    }

    /**
     * The buffer's mark records unsaved changes and starts false. The secondary slot holds at most
     * one pending flush task.
     */
    constructor(workers: CacheHolder, large: Boolean) {
        tertiary = workers
        secondary = AtomicReference<Any?>(null)
        flag = large
        val buffer = CacheBuffer(if (large) 8192 else 1024)
        primary = AtomicMarkableReference(buffer, false)
    }

    /**
     * These are parallel per-table arrays: observer counts, last reported observed state, and a
     * reusable result buffer. The flag stays false until some other code sets it, so
     * tablesToSync() returns null until then.
     */
    constructor(size: Int) {
        primary = LongArray(size)
        secondary = BooleanArray(size)
        tertiary = IntArray(size)
    }

    constructor(sessionBinder: ClientConnection?) {
        primary = Intent(Intent.ACTION_VIEW)
        secondary = AdHelper(28)
        flag = true

        // A non-null connection targets the intent at that client's package and attaches its
        // binder under the session extra.
        if (sessionBinder != null) {
            (primary as Intent).setPackage(sessionBinder.componentName.packageName)
            val binder = sessionBinder.binder
            val sessionBundle = Bundle()
            sessionBundle.putBinder(EXTRA_SESSION, binder)
            (primary as Intent).putExtras(sessionBundle)
        }
    }

    /**
     * The two booleans record which dirty files were handed out by file(). An index of 2 or more
     * throws.
     */
    constructor(store: EditorStore, session: EditorSession) {
        tertiary = store
        primary = session
        secondary = BooleanArray(2)
    }

    fun build(): CustomTabsLaunch {
        val intent = primary as Intent
        // With no session attached, a null binder is still placed under the session key, so the
        // extra is always present.
        if (!intent.hasExtra(EXTRA_SESSION)) {
            val activityBundle = Bundle()
            activityBundle.putBinder(EXTRA_SESSION, null)
            intent.putExtras(activityBundle)
        }

        intent.putExtra(EXTRA_ENABLE_INSTANT_APPS, flag)

        // Default color scheme parameters contribute an empty bundle.
        intent.putExtras(Bundle())

        // The share state is always 0 here.
        intent.putExtra(EXTRA_SHARE_STATE, 0)

        val sdkInt = Build.VERSION.SDK_INT
        val acceptLanguage = LanguageHeader.defaultLocale()
        if (!TextUtils.isEmpty(acceptLanguage)) {
            // An existing headers bundle is reused, and an Accept-Language value already in it is
            // kept. The default locale is only added when that header is missing.
            val headers = if (intent.hasExtra(HEADER_KEY)) {
                intent.getBundleExtra(HEADER_KEY)!!
            } else {
                Bundle()
            }

            if (!headers.containsKey(ACCEPT_LANGUAGE)) {
                headers.putString(ACCEPT_LANGUAGE, acceptLanguage)
                intent.putExtra(HEADER_KEY, headers)
            }
        }

        // On API 34 and above, activity options are created if needed and share-identity is turned
        // off. Below that, options stay null unless tertiary already holds some.
        if (sdkInt >= 34) {
            if ((tertiary as ActivityOptions?) == null) {
                tertiary = OptionsFactory.create()
            }
            OptionsSetter.setShareIdentity(tertiary as ActivityOptions, false)
        }

        val activityOptions = tertiary as ActivityOptions?
        val options = activityOptions?.toBundle()
        return CustomTabsLaunch(intent, options)
    }

    fun complete(success: Boolean) {
        val store = tertiary as EditorStore
        // Holding the store's lock orders this call with other edits on the same store. After this
        // runs the editor counts as closed, so a second call fails the check.
        synchronized(store) {
            check(!flag) { "editor is closed" }
            // If the session has already moved to another editor, the edit is only closed and not
            // completed through the store.
            if ((primary as EditorSession).currentEditor == this) {
                EditorStore.completeEdit(store, this, success)
            }
            flag = true
        }
    }

    fun resolveUnitId(kind: AdKind, profile: AdProfile): String {
        val configuredId = (primary as AdInventoryCatalog).forKind(kind).unitIdFor(profile)
        val testMode = flag
        // In test mode each kind maps to its own fixed id whatever the profile. Otherwise the
        // catalog's id for that profile is used.
        return when (kind.ordinal) {
            0 -> if (testMode) "ca-app-pub-3940256099942544/9257395921" else configuredId
            1 -> if (testMode) "ca-app-pub-3940256099942544/1033173712" else configuredId
            2 -> if (testMode) "ca-app-pub-3940256099942544/2247696110" else configuredId
            3 -> if (testMode) "ca-app-pub-3940256099942544/9214589741" else configuredId
            4 -> if (testMode) "ca-app-pub-3940256099942544/5224354917" else configuredId
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun file(index: Int): EditorItem {
        val store = tertiary as EditorStore
        return synchronized(store) {
            check(!flag) { "editor is closed" }
            (secondary as BooleanArray)[index] = true
            val dirtyFile = (primary as EditorSession).dirtyFiles[index] as EditorItem
            val fileSystem = store.fileSystem
            // Create the file if it does not exist yet.
            if (!fileSystem.exists(dirtyFile)) {
                // Opening and at once closing a sink creates an empty file.
                Diagnostics.closeQuietly(fileSystem.sink(dirtyFile))
            }
            dirtyFile
        }
    }

    /** Returns per-table states (0 = unchanged, 1 = now observed, 2 = no longer observed), or null if nothing changed. */
    fun tablesToSync(): IntArray? {
        synchronized(this) {
            if (flag) {
                val observerCounts = primary as LongArray
                val observed = secondary as BooleanArray
                // For example, counts [2, 0] with observed [false, true] give states [1, 2]. Equal
                // states give 0.
                observerCounts.forEachIndexed { index, count ->
                    val isObserved = count > 0L
                    if (isObserved != observed[index]) {
                        (tertiary as IntArray)[index] = if (isObserved) 1 else 2
                    } else {
                        (tertiary as IntArray)[index] = 0
                    }
                    observed[index] = isObserved
                }
                // Clearing the flag means a second call with no new changes returns null. The copy
                // stops callers from changing the internal buffer.
                flag = false
                return (tertiary as IntArray).clone()
            }
        }
        return null
    }

    @Synchronized
    fun isCurrent(selection: ResolvedAdUnitId): Boolean {
        // A selection counts as current only while its generation and unit id both match what
        // select() returns now. A profile switch that changes a kind's id bumps its generation.
        val current = select(selection.kind)
        return current.generation == selection.generation && current.unitId == selection.unitId
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun select(kind: AdKind): ResolvedAdUnitId {
        return ResolvedAdUnitId(
            kind,
            resolveUnitId(kind, secondary as AdProfile),
            secondary as AdProfile,
            (tertiary as Map<AdKind, Long>).getValue(kind)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun putKey(key: String, value: String): Boolean {
        synchronized(this) {
            // A rejected put returns false without scheduling a flush. An accepted one sets the
            // mark to show unsaved data.
            if (!(primary as AtomicMarkableReference<CacheBuffer>).reference.put(key, value)) {
                return false
            }
            val keys = primary as AtomicMarkableReference<CacheBuffer>
            keys.set(keys.reference, true)
        }
        val flushTask = CacheFlush(this, 4)
        val pending = secondary as AtomicReference<Any?>
        // Schedule a single pending flush.
        do {
            // Only the caller that fills the empty slot submits a flush task. If a task is already
            // pending, the slot is non-null, the loop ends and true is returned. The loop repeats
            // only if the slot was cleared between the failed swap and the check.
            if (pending.compareAndSet(null, flushTask)) {
                ((tertiary as CacheHolder).background as CacheEntryHolder).queue.submit(flushTask)
                return true
            }
        } while (pending.get() == null)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun switchProfile(newProfile: AdProfile): Set<AdKind> {
        val currentProfile = secondary as AdProfile
        // Only kinds whose resolved id differs count as changed. In test mode the ids do not
        // depend on the profile, so the set is empty, yet the new profile is still stored.
        if (currentProfile == newProfile) {
            return emptySet()
        }
        val changed = LinkedHashSet<AdKind>()
        for (kind in AdKind.entries) {
            if (resolveUnitId(kind, currentProfile) != resolveUnitId(kind, newProfile)) {
                changed.add(kind)
            }
        }
        secondary = newProfile
        for (kind in changed) {
            val generations = tertiary as MutableMap<AdKind, Long>
            // Bumping the generation makes older selections of that kind fail isCurrent().
            generations[kind] = generations.getValue(kind) + 1L
        }
        return changed
    }

    fun read(): String? {
        // The stored value is fetched once and cached. Later reads return the cache, including a
        // null meaning the value was absent.
        if (!flag) {
            flag = true
            val prefsHolder = tertiary as PrefsHolder
            val key = primary as String
            secondary = prefsHolder.preferences().getString(key, null)
        }
        return secondary as String?
    }

    fun write(value: String?) {
        val editor: SharedPreferences.Editor = (tertiary as PrefsHolder).preferences().edit()
        editor.putString(primary as String, value)
        // apply() writes to disk asynchronously. The cached value is updated at once, so a later
        // read() sees it.
        editor.apply()
        secondary = value
    }

    companion object {
        const val EXTRA_SESSION: String = "android.support.customtabs.extra.SESSION"

        const val EXTRA_ENABLE_INSTANT_APPS: String = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS"

        const val EXTRA_SHARE_STATE: String = "androidx.browser.customtabs.extra.SHARE_STATE"

        private const val HEADER_KEY = "com.android.browser.headers"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
    }
}
