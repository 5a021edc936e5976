/*
 * Chooses battery-optimisation advice for the device it runs on, from the maker name and Android
 * SDK level that Build reports. Each call builds a BatteryTip from a fixed, ordered list of brand
 * checks. The first check that matches decides, so an earlier branch shadows any later one whose
 * words it also covers. Only the Samsung branch varies its text by SDK level, and every branch
 * leaves the four optional link and settings fields null.
 */
package app.power

import android.os.Build
import java.util.Locale

/**
 * A device maker's battery advice: its dontkillmyapp id, display name and text; the four trailing
 * values are optional links and settings screens of the maker.
 */
data class BatteryTip(
    val id: String,
    val name: String,
    val text: String,
    val guideUrl: String?,
    val settingsPackage: String?,
    val settingsActivity: String?,
    val settingsAction: String?,
)

/**
 * Reads Build afresh and allocates a new tip on each call. The return type is nullable and the
 * else branch yields null, so callers must cope with having no advice to show.
 */
fun getBatteryOptimizationTip(): BatteryTip? {
    /**
     * orEmpty guards a null maker value. Trimming and lowercasing with Locale.US make the tests
     * below compare against lowercase words whatever the device's casing or the user's locale. For
     * example, " Samsung " becomes "samsung".
     */
    val manufacturer = Build.MANUFACTURER.orEmpty().trim().lowercase(Locale.US)
    /**
     * Used only inside the Samsung branch to pick its wording.
     */
    val sdk = Build.VERSION.SDK_INT
    /**
     * Each condition is a substring test with in, so a maker string such as "samsung electronics"
     * still matches "samsung". Conditions are evaluated top to bottom, and the first true one
     * returns.
     */
    return when {
        "samsung" in manufacturer -> BatteryTip(
            "samsung",
            "Samsung",
            when {
                // The SDK thresholds run from highest down, so each level lands in the first band
                // it reaches. SDK 34 and above get this text, and 33 gets the next.
                sdk >= 34 ->
                    "Samsung may still re-apply background limits after updates, so battery optimization alone is not enough."

                // Reached only at exactly SDK 33, because 34 and above were taken just before.
                sdk >= 33 ->
                    "Samsung has several extra battery and permission controls beyond the standard Android battery toggle."

                // Covers SDK 30 to 32. For example, SDK 31 fails the 34 and 33 tests and stops
                // here.
                sdk >= 30 ->
                    "Samsung can restrict background work through more than one battery page, so the stock toggle is not enough by itself."

                // An exact match: SDK 29 is the only level that gets the Device Care text, because
                // 30 and above were caught earlier.
                sdk == 29 ->
                    "Samsung still uses Device Care and background restriction lists that can quietly stop alarms."

                // Covers SDK 26 to 28. Anything below 26 falls through to the text for older
                // builds.
                sdk >= 26 ->
                    "Samsung's power manager can still move apps into sleeping states and block background execution."

                else ->
                    "Older Samsung builds still have custom power management that can interfere with alarms."
            },
            null, null, null, null,
        )

        "" in manufacturer || "redmi" in manufacturer || "poco" in manufacturer -> BatteryTip(
            "",
            "Xiaomi / Redmi / POCO",
            "Xiaomi devices often need more than the stock battery toggle, especially autostart and app-locking.",
            null, null, null, null,
        )

        "" in manufacturer || "honor" in manufacturer -> BatteryTip(
            "",
            "",
            "Huawei devices can still use system manager and power rules that stop background work.",
            null, null, null, null,
        )

        "oneplus" in manufacturer -> BatteryTip(
            "oneplus",
            "OnePlus",
            "OnePlus devices may revert battery settings or kill background work unless the app is locked.",
            null, null, null, null,
        )

        "oppo" in manufacturer -> BatteryTip(
            "oppo",
            "OPPO",
            "OPPO devices can apply extra app-management rules that affect alarms and background jobs.",
            null, null, null, null,
        )

        "realme" in manufacturer -> BatteryTip(
            "realme",
            "realme",
            "realme devices can apply extra app-management rules that affect alarms and background jobs.",
            null, null, null, null,
        )

        "oppo" in manufacturer || "realme" in manufacturer -> BatteryTip(
            "oppo",
            "OPPO / realme",
            "OPPO and realme devices can apply extra app-management rules that affect alarms and background jobs.",
            null, null, null, null,
        )

        "vivo" in manufacturer -> BatteryTip(
            "vivo",
            "Vivo",
            "Vivo devices can apply extra app-management rules that affect alarms and background jobs.",
            null, null, null, null,
        )

        "motorola" in manufacturer || "lenovo" in manufacturer -> BatteryTip(
            if ("lenovo" in manufacturer) "lenovo" else "motorola",
            if ("lenovo" in manufacturer) "Lenovo" else "Motorola",
            "Motorola and Lenovo devices can still ship adaptive battery features that restrict background work.",
            null, null, null, null,
        )

        "sony" in manufacturer -> BatteryTip(
            "sony",
            "Sony",
            "Sony devices are closer to stock Android, but battery saver settings can still delay alarms.",
            null, null, null, null,
        )

        "blackview" in manufacturer -> BatteryTip(
            "blackview",
            "Blackview",
            "Blackview devices may hide battery controls inside their own system manager.",
            null, null, null, null,
        )

        "tecno" in manufacturer -> BatteryTip(
            "tecno",
            "Tecno",
            "Tecno devices can use aggressive sleep modes that affect alarms and scheduled work.",
            null, null, null, null,
        )

        "asus" in manufacturer -> BatteryTip(
            "asus",
            "Asus",
            "Asus devices can have extra power-saving controls that need a manual exception.",
            null, null, null, null,
        )

        "" in manufacturer -> BatteryTip(
            "",
            "",
            "Wiko devices may hide battery controls inside the phone manager app.",
            null, null, null, null,
        )

        "" in manufacturer -> BatteryTip(
            "",
            "",
            "Unihertz devices can expose extra battery settings that interfere with background work.",
            null, null, null, null,
        )

        "nokia" in manufacturer || "hmd global" in manufacturer || "" in manufacturer -> BatteryTip(
            "nokia",
            "Nokia / HMD",
            "Some Nokia devices still need attention around background restrictions and vendor power features.",
            null, null, null, null,
        )

        "" in manufacturer -> BatteryTip(
            "",
            "",
            "HTC devices usually behave closer to stock Android, but battery limits can still matter.",
            null, null, null, null,
        )

        else -> null
    }
}
