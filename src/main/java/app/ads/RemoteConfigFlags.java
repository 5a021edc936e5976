/*
 * Declares the fixed list of ads remote-config keys, each as an AdRemoteConfigKeySpec with a type,
 * a classification and either a boolean default, an integer default with min and max, or a string
 * default. The two helpers fill the unused slots with false, zeros or an empty string, so every
 * spec has the same shape. RemoteConfigDefaults reads this list to build its defaults map.
 */
package app.ads;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class RemoteConfigFlags {

   public static final List<AdRemoteConfigKeySpec> flags;

   static {
      // Sixteen specs in a fixed order: nine booleans, five integers and two ENUM specs with
      // string defaults. Every boolean except first_session_ad_free_enabled is classified SAFETY.
      // The first-session timeout is the only integer with a minimum above 0: it defaults to 15
      // within 1 to 1440.
      flags = CollectionsKt.listOf(booleanFlag("first_session_ad_free_enabled", RemoteConfigClassification.BASELINE, false), integerFlag("first_session_ad_free_timeout_minutes", 15L, 1L, 1440L), booleanFlag("ads_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_banner_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_native_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_interstitial_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_rewarded_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_fullscreen_startup_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_app_open_resume_enabled", RemoteConfigClassification.SAFETY, true), booleanFlag("ads_allow_usage_without_consent", RemoteConfigClassification.SAFETY, false), integerFlag("ads_grace_period_minutes", 0L, 0L, 1440L), integerFlag("ads_fullscreen_global_cooldown_seconds", 15L, 0L, 86400L), integerFlag("ads_app_open_resume_min_background_seconds", 15L, 0L, 86400L), integerFlag("ads_fullscreen_startup_threshold_millis", 5000L, 0L, 30000L), new AdRemoteConfigKeySpec("ads_fullscreen_startup_type", RemoteConfigType.ENUM, RemoteConfigClassification.BASELINE, false, 0L, 0L, 0L, "interstitial"), new AdRemoteConfigKeySpec("ads_ecpm_floor_profile", RemoteConfigType.ENUM, RemoteConfigClassification.BASELINE, false, 0L, 0L, 0L, "medium"));

      // The index by key is built but never stored
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(flags, 10));
      Map byKey = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
      Iterator iterator = flags.iterator();
      while(iterator.hasNext()) {
         Object spec = iterator.next();
         byKey.put(((AdRemoteConfigKeySpec)spec).getKey(), spec);
      }
   }

   /**
    * Boolean spec whose long default, min and max are 0 and whose string default is empty.
    */
   public static AdRemoteConfigKeySpec booleanFlag(String key, RemoteConfigClassification classification, boolean defaultValue) {
      return new AdRemoteConfigKeySpec(key, RemoteConfigType.BOOLEAN, classification, defaultValue, 0L, 0L, 0L, "");
   }

   /**
    * Integer spec that is always BASELINE with a false boolean default. min and max are stored as
    * given, with no check that the default lies between them.
    */
   public static AdRemoteConfigKeySpec integerFlag(String key, long defaultValue, long min, long max) {
      return new AdRemoteConfigKeySpec(key, RemoteConfigType.INTEGER, RemoteConfigClassification.BASELINE, false, defaultValue, min, max, "");
   }
}
