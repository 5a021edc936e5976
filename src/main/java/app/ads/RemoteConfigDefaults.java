/*
 * Builds a map once, at class initialisation, from each RemoteConfigFlags key to its default, in
 * the list's order. Type ordinal 0 takes the boolean default, 1 takes the long default and 2 takes
 * the string default.
 */
package app.ads;

import java.util.LinkedHashMap;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// === Remote-config defaults by key ===

public abstract class RemoteConfigDefaults {

   public static final LinkedHashMap<String, Object> defaultsByKey;

   static {
      Iterable flagList = RemoteConfigFlags.flags;
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(flagList, 10));
      // Sized from mapCapacity of the list size, with a floor of 16.
      LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

      for(AdRemoteConfigKeySpec spec : (Iterable<AdRemoteConfigKeySpec>)flagList) {
         String key = spec.getKey();
         int ordinal = spec.getType().ordinal();
         Object defaultValue;
         if(ordinal != 0) {
            if(ordinal != 1) {
               if(ordinal != 2) {
                  // Any other type ordinal aborts class initialisation with
                  // NoWhenBranchMatchedException.
                  throw new NoWhenBranchMatchedException();
               }
               defaultValue = spec.getStringDefault();
            } else {
               defaultValue = spec.getLongDefault();
            }
         } else {
            defaultValue = spec.getBooleanDefault();
         }
         // A repeated key would overwrite the earlier default but keep its first position in the
         // map.
         map.put(key, defaultValue);
      }

      defaultsByKey = map;
   }
}
