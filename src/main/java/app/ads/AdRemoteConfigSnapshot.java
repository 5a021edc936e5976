/*
 * Immutable value holding the ads remote-config switches, timings and two enum-typed choices in
 * one object, with field-by-field equality, hashing and a readable dump. equals, hashCode and
 * toString all cover the same sixteen fields, so two snapshots built from identical values compare
 * equal and hash alike. The two enum-typed fields are compared by reference.
 */
package app.ads;

import app.common.HashHelper;

public final class AdRemoteConfigSnapshot {

   public final boolean adsEnabled;

   public final boolean bannerEnabled;

   public final boolean nativeEnabled;

   public final boolean interstitialEnabled;

   public final boolean rewardedEnabled;

   public final boolean fullscreenStartupEnabled;

   public final AdVariant startupFullscreenType;

   /**
    * Kept in milliseconds, unlike the second and minute fields below. It is compared and hashed as
    * a raw long with no unit conversion.
    */
   public final long startupFullscreenThresholdMillis;

   public final boolean appOpenResumeEnabled;

   /**
    * Seconds, compared exactly in equals; nothing in this class converts between the second,
    * minute and millisecond fields.
    */
   public final long appOpenResumeMinBackgroundSeconds;

   public final boolean allowUsageWithoutConsent;

   public final long gracePeriodMinutes;

   public final long fullscreenGlobalCooldownSeconds;

   /**
    * Compared by reference, and its hashCode is called directly, so it must be non-null when the
    * snapshot is hashed.
    */
   public final EcpmFloorProfile ecpmFloorProfile;

   public final boolean firstSessionAdFreeEnabled;

   public final long firstSessionAdFreeTimeoutMinutes;

   /**
    * Takes the five long durations first, then the floor profile and startup type, then the nine
    * flags, an order unlike the field order. Positional callers must follow this parameter list
    * exactly, because swapping two same-typed values still compiles.
    */
   public AdRemoteConfigSnapshot(long startupFullscreenThresholdMillis, long appOpenResumeMinBackgroundSeconds, long gracePeriodMinutes, long fullscreenGlobalCooldownSeconds, long firstSessionAdFreeTimeoutMinutes, EcpmFloorProfile ecpmFloorProfile, AdVariant startupFullscreenType, boolean adsEnabled, boolean bannerEnabled, boolean nativeEnabled, boolean interstitialEnabled, boolean rewardedEnabled, boolean fullscreenStartupEnabled, boolean appOpenResumeEnabled, boolean allowUsageWithoutConsent, boolean firstSessionAdFreeEnabled) {
      this.adsEnabled = adsEnabled;
      this.bannerEnabled = bannerEnabled;
      this.nativeEnabled = nativeEnabled;
      this.interstitialEnabled = interstitialEnabled;
      this.rewardedEnabled = rewardedEnabled;
      this.fullscreenStartupEnabled = fullscreenStartupEnabled;
      this.startupFullscreenType = startupFullscreenType;
      this.startupFullscreenThresholdMillis = startupFullscreenThresholdMillis;
      this.appOpenResumeEnabled = appOpenResumeEnabled;
      this.appOpenResumeMinBackgroundSeconds = appOpenResumeMinBackgroundSeconds;
      this.allowUsageWithoutConsent = allowUsageWithoutConsent;
      this.gracePeriodMinutes = gracePeriodMinutes;
      this.fullscreenGlobalCooldownSeconds = fullscreenGlobalCooldownSeconds;
      this.ecpmFloorProfile = ecpmFloorProfile;
      this.firstSessionAdFreeEnabled = firstSessionAdFreeEnabled;
      this.firstSessionAdFreeTimeoutMinutes = firstSessionAdFreeTimeoutMinutes;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AdRemoteConfigSnapshot)) {
         return false;
      } else {
         var snapshot = (AdRemoteConfigSnapshot)other;
         // Comparisons run in declaration order and stop at the first differing field. Any new
         // field must be added here as well as in hashCode and toString, or equal snapshots could
         // hash differently.
         if(this.adsEnabled != snapshot.adsEnabled) {
            return false;
         } else if(this.bannerEnabled != snapshot.bannerEnabled) {
            return false;
         } else if(this.nativeEnabled != snapshot.nativeEnabled) {
            return false;
         } else if(this.interstitialEnabled != snapshot.interstitialEnabled) {
            return false;
         } else if(this.rewardedEnabled != snapshot.rewardedEnabled) {
            return false;
         } else if(this.fullscreenStartupEnabled != snapshot.fullscreenStartupEnabled) {
            return false;
         } else if(this.startupFullscreenType != snapshot.startupFullscreenType) {
            return false;
         } else if(this.startupFullscreenThresholdMillis != snapshot.startupFullscreenThresholdMillis) {
            return false;
         } else if(this.appOpenResumeEnabled != snapshot.appOpenResumeEnabled) {
            return false;
         } else if(this.appOpenResumeMinBackgroundSeconds != snapshot.appOpenResumeMinBackgroundSeconds) {
            return false;
         } else if(this.allowUsageWithoutConsent != snapshot.allowUsageWithoutConsent) {
            return false;
         } else if(this.gracePeriodMinutes != snapshot.gracePeriodMinutes) {
            return false;
         } else if(this.fullscreenGlobalCooldownSeconds != snapshot.fullscreenGlobalCooldownSeconds) {
            return false;
         } else if(this.ecpmFloorProfile != snapshot.ecpmFloorProfile) {
            return false;
         } else if(this.firstSessionAdFreeEnabled != snapshot.firstSessionAdFreeEnabled) {
            return false;
         } else {
            // Reached only when every earlier field matched; the result is then decided by the
            // timeout minutes alone.
            return this.firstSessionAdFreeTimeoutMinutes != snapshot.firstSessionAdFreeTimeoutMinutes?false:true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Uses the usual 31-multiplier chain in declaration order. It starts from
      // Boolean.hashCode(adsEnabled) times 31, which is 1231*31 = 38161 when true, then folds the
      // other five feature flags through HashHelper.combineBoolean.
      int flagsHash = HashHelper.combineBoolean(HashHelper.combineBoolean(HashHelper.combineBoolean(HashHelper.combineBoolean(HashHelper.combineBoolean(Boolean.hashCode(this.adsEnabled) * 31, 31, this.bannerEnabled), 31, this.nativeEnabled), 31, this.interstitialEnabled), 31, this.rewardedEnabled), 31, this.fullscreenStartupEnabled);
      // Adds the startup type's hash and multiplies by 31, then interleaves the long and boolean
      // timing fields through the HashHelper combiners in field order. startupFullscreenType must
      // therefore be non-null.
      int timingHash = HashHelper.combineLong(HashHelper.combineLong(HashHelper.combineBoolean(HashHelper.combineLong(HashHelper.combineBoolean(HashHelper.combineLong((this.startupFullscreenType.hashCode() + flagsHash) * 31, this.startupFullscreenThresholdMillis, 31), 31, this.appOpenResumeEnabled), this.appOpenResumeMinBackgroundSeconds, 31), 31, this.allowUsageWithoutConsent), this.gracePeriodMinutes, 31), this.fullscreenGlobalCooldownSeconds, 31);
      // Adds the floor profile's hash to the running value before folding in the first-session
      // flag.
      int profileHash = HashHelper.combineBoolean((this.ecpmFloorProfile.hashCode() + timingHash) * 31, 31, this.firstSessionAdFreeEnabled);
      // Long.hashCode XORs the high and low 32 bits, so a small timeout such as 15 minutes
      // contributes exactly 15.
      return Long.hashCode(this.firstSessionAdFreeTimeoutMinutes) + profileHash;
   }

   @Override
   public String toString() {
      // Produces name=value pairs in declaration order, such as
      // AdRemoteConfigSnapshot(adsEnabled=true, bannerEnabled=true, ...).
      StringBuilder builder = new StringBuilder("AdRemoteConfigSnapshot(adsEnabled=");
      builder.append(this.adsEnabled);
      builder.append(", bannerEnabled=");
      builder.append(this.bannerEnabled);
      builder.append(", nativeEnabled=");
      builder.append(this.nativeEnabled);
      builder.append(", interstitialEnabled=");
      builder.append(this.interstitialEnabled);
      builder.append(", rewardedEnabled=");
      builder.append(this.rewardedEnabled);
      builder.append(", fullscreenStartupEnabled=");
      builder.append(this.fullscreenStartupEnabled);
      builder.append(", startupFullscreenType=");
      builder.append(this.startupFullscreenType);
      builder.append(", startupFullscreenThresholdMillis=");
      builder.append(this.startupFullscreenThresholdMillis);
      builder.append(", appOpenResumeEnabled=");
      builder.append(this.appOpenResumeEnabled);
      builder.append(", appOpenResumeMinBackgroundSeconds=");
      builder.append(this.appOpenResumeMinBackgroundSeconds);
      builder.append(", allowUsageWithoutConsent=");
      builder.append(this.allowUsageWithoutConsent);
      builder.append(", gracePeriodMinutes=");
      builder.append(this.gracePeriodMinutes);
      builder.append(", fullscreenGlobalCooldownSeconds=");
      builder.append(this.fullscreenGlobalCooldownSeconds);
      builder.append(", ecpmFloorProfile=");
      builder.append(this.ecpmFloorProfile);
      builder.append(", firstSessionAdFreeEnabled=");
      builder.append(this.firstSessionAdFreeEnabled);
      builder.append(", firstSessionAdFreeTimeoutMinutes=");
      // The timeout, the closing parenthesis and the builder are handed to
      // HashHelper.appendLongAndFinish, whose return value is the finished string.
      return HashHelper.appendLongAndFinish(this.firstSessionAdFreeTimeoutMinutes, ")", builder);
   }
}
