/*
 * Saved frame for PrivacyIntegration.evaluateAdEligibility. invokeSuspend records the resumed
 * value, sets the sign bit of label and re-enters evaluateAdEligibility with a null argument and
 * this object.
 */
package app.ads;

import app.privacy.PrivacyIntegration;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EligibilityContinuation extends ContinuationImpl {

   public final PrivacyIntegration owner;

   public int label;

   public Object result;

   public EligibilityContinuation(PrivacyIntegration $receiver, ContinuationImpl $completion) {
      super($completion);
      this.owner = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      this.result = p0;
      this.label |= Integer.MIN_VALUE;
      return this.owner.evaluateAdEligibility(null, this);
   }
}
