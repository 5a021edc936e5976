/*
 * Immutable description of one fullscreen ad show attempt. It holds the placement and channel, a
 * readiness policy, a function that turns aggregate and placement state into an opportunity
 * decision, and callbacks for a policy block, a committed presentation and the result. The
 * constructor swaps in default callbacks for three of these according to bits of defaultsMask.
 * Equality and hashing cover all ten fields, so two requests are equal only if their callback
 * objects are equal by their own equals.
 */
package app.ads;

import app.dispatch.NoOpPolicyHandler;
import app.manager.DefaultBlockDetail;
import app.policy.ReadinessPolicy;
import app.sync.CommittedLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ShowRequest {

   public final AdKind placement;

   public final AdChannel channel;

   public final ReadinessPolicy readinessPolicy;

   /**
    * Takes the aggregate state and the placement state and returns the decision for this
    * opportunity.
    */
   public final Function2<AdAggregateState, AdPlacementState, AdFullscreenOpportunityDecision> evaluate;

   /**
    * Maps an opportunity decision to a text detail used when a policy blocks the show.
    */
   public final Function1<AdFullscreenOpportunityDecision, String> policyBlockDetail;

   public final boolean backfillOnBlockedOpportunity;

   /**
    * Always false, because the constructor takes no value for it; it still takes part in equals,
    * hashCode and toString.
    */
   public final boolean ignoreFullscreenCooldown;

   /**
    * Given the aggregate state and an access state, returns the aggregate state to keep after a
    * policy block.
    */
   public final Function2<AdAggregateState, AdAccessState, AdAggregateState> onPolicyBlocked;

   /**
    * Takes the aggregate state, the placement state and a Long, and returns the next aggregate
    * state once presentation is committed.
    */
   public final Function3<AdAggregateState, AdPlacementState, Long, AdAggregateState> onPresentationCommitted;

   public final Function1<AdBase, ?> onResult;

   /**
    * Bits 16, 128 and 256 of defaultsMask replace policyBlockDetail, onPolicyBlocked and
    * onPresentationCommitted with DefaultBlockDetail(1), NoOpPolicyHandler(7) and a new
    * CommittedLambda. When a bit is set, the matching argument is ignored, and other bits have no
    * effect. For example, mask 144 (16+128) replaces the first two callbacks and keeps the
    * caller's onPresentationCommitted.
    */
   public ShowRequest(AdKind placement, AdChannel channel, ReadinessPolicy readinessPolicy, Function2<AdAggregateState, AdPlacementState, AdFullscreenOpportunityDecision> evaluate, Function1<AdFullscreenOpportunityDecision, String> policyBlockDetail, boolean backfillOnBlockedOpportunity, Function2<AdAggregateState, AdAccessState, AdAggregateState> onPolicyBlocked, Function3<AdAggregateState, AdPlacementState, Long, AdAggregateState> onPresentationCommitted, Function1<AdBase, ?> onResult, int defaultsMask) {
      // The defaultsMask bits substitute the default callbacks
      Function1<AdFullscreenOpportunityDecision, String> blockDetail = (defaultsMask & 16) != 0 ? new DefaultBlockDetail(1) : policyBlockDetail;
      Function2<AdAggregateState, AdAccessState, AdAggregateState> policyBlocked = (defaultsMask & 128) != 0 ? new NoOpPolicyHandler(7) : onPolicyBlocked;
      Function3<AdAggregateState, AdPlacementState, Long, AdAggregateState> presentationCommitted = (defaultsMask & 256) != 0 ? new CommittedLambda() : onPresentationCommitted;
      this.placement = placement;
      this.channel = channel;
      this.readinessPolicy = readinessPolicy;
      this.evaluate = evaluate;
      this.policyBlockDetail = blockDetail;
      this.backfillOnBlockedOpportunity = backfillOnBlockedOpportunity;
      this.ignoreFullscreenCooldown = false;
      this.onPolicyBlocked = policyBlocked;
      this.onPresentationCommitted = presentationCommitted;
      this.onResult = onResult;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ShowRequest)) {
         return false;
      } else {
         ShowRequest request = (ShowRequest)other;
         // placement and channel are compared by reference and the other objects through equals,
         // so every object field must be non-null for the comparison to complete.
         if(this.placement != request.placement) {
            return false;
         } else if(this.channel != request.channel) {
            return false;
         } else if(!this.readinessPolicy.equals(request.readinessPolicy)) {
            return false;
         } else if(!this.evaluate.equals(request.evaluate)) {
            return false;
         } else if(!this.policyBlockDetail.equals(request.policyBlockDetail)) {
            return false;
         } else if(this.backfillOnBlockedOpportunity != request.backfillOnBlockedOpportunity) {
            return false;
         } else if(this.ignoreFullscreenCooldown != request.ignoreFullscreenCooldown) {
            return false;
         } else if(!this.onPolicyBlocked.equals(request.onPolicyBlocked)) {
            return false;
         } else if(!this.onPresentationCommitted.equals(request.onPresentationCommitted)) {
            return false;
         } else {
            return this.onResult.equals(request.onResult);
         }
      }
   }

   @Override
   public int hashCode() {
      // Applies a 31-multiplier chain over the fields in declaration order. For placement hash p
      // and channel hash c the first step gives c + 31p; each later field is added after the
      // running value is multiplied by 31, the two booleans included.
      return this.onResult.hashCode() + (this.onPresentationCommitted.hashCode() + (this.onPolicyBlocked.hashCode() + (((this.policyBlockDetail.hashCode() + (this.evaluate.hashCode() + (this.readinessPolicy.hashCode() + (this.channel.hashCode() + this.placement.hashCode() * 31) * 31) * 31) * 31) * 31 + Boolean.hashCode(this.backfillOnBlockedOpportunity)) * 31 + Boolean.hashCode(this.ignoreFullscreenCooldown))) * 31) * 31;
   }

   @Override
   public String toString() {
      // Lists all ten fields in declaration order, and the callbacks appear through their own
      // toString.
      StringBuilder builder = new StringBuilder("ShowRequest(placement=");
      builder.append(this.placement);
      builder.append(", channel=");
      builder.append(this.channel);
      builder.append(", readinessPolicy=");
      builder.append(this.readinessPolicy);
      builder.append(", evaluate=");
      builder.append(this.evaluate);
      builder.append(", policyBlockDetail=");
      builder.append(this.policyBlockDetail);
      builder.append(", backfillOnBlockedOpportunity=");
      builder.append(this.backfillOnBlockedOpportunity);
      builder.append(", ignoreFullscreenCooldown=");
      builder.append(this.ignoreFullscreenCooldown);
      builder.append(", onPolicyBlocked=");
      builder.append(this.onPolicyBlocked);
      builder.append(", onPresentationCommitted=");
      builder.append(this.onPresentationCommitted);
      builder.append(", onResult=");
      builder.append(this.onResult);
      builder.append(")");
      return builder.toString();
   }
}
