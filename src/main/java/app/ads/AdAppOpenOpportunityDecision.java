/*
 * Immutable pair of an allowed flag and a PlacementReason with value equality. The reason is
 * compared by reference, and both fields feed the hash.
 */
package app.ads;

public final class AdAppOpenOpportunityDecision {

   public final boolean allowed;

   public final PlacementReason reason;

   public AdAppOpenOpportunityDecision(boolean allowed, PlacementReason reason) {
      this.allowed = allowed;
      this.reason = reason;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AdAppOpenOpportunityDecision)) {
         return false;
      } else {
         AdAppOpenOpportunityDecision decision = (AdAppOpenOpportunityDecision)other;
         return this.allowed == decision.allowed && this.reason == decision.reason;
      }
   }

   @Override
   public final int hashCode() {
      // The hash is 31 times the flag's hash plus the reason's hash. For example, allowed=false
      // gives 1237*31 = 38347 plus reason.hashCode(), so reason must be non-null to hash.
      int combined = Boolean.hashCode(this.allowed) * 31;
      return this.reason.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return "AdAppOpenOpportunityDecision(allowed=" + this.allowed + ", reason=" + this.reason + ")";
   }
}
