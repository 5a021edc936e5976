/*
 * Immutable verdict on whether the ads SDK may be initialised and whether ads may be requested,
 * with an AdAccessState reason. equals compares all three fields, the reason by reference.
 */
package app.ads;

import app.common.HashHelper;

public final class AdEligibilityDecision {

   public final boolean canInitializeSdk;

   public final boolean canRequestAds;

   public final AdAccessState reason;

   public AdEligibilityDecision(boolean canInitializeSdk, boolean canRequestAds, AdAccessState reason) {
      this.canInitializeSdk = canInitializeSdk;
      this.canRequestAds = canRequestAds;
      this.reason = reason;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AdEligibilityDecision)) {
         return false;
      } else {
         AdEligibilityDecision decision = (AdEligibilityDecision)other;
         return this.canInitializeSdk == decision.canInitializeSdk && this.canRequestAds == decision.canRequestAds && this.reason == decision.reason;
      }
   }

   @Override
   public final int hashCode() {
      // Starts from 31 times the hash of canInitializeSdk and folds in canRequestAds through
      // HashHelper.combineBoolean with multiplier 31. The reason's hash is added last, so the hash
      // covers the same three fields that equals compares.
      int combined = HashHelper.combineBoolean(Boolean.hashCode(this.canInitializeSdk) * 31, 31, this.canRequestAds);
      return this.reason.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return "AdEligibilityDecision(canInitializeSdk=" + this.canInitializeSdk + ", canRequestAds=" + this.canRequestAds + ", reason=" + this.reason + ")";
   }
}
