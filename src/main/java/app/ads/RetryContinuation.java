/*
 * Saved frame for the static AdController.runConsentFlow, holding a pending OnboardingIntegration
 * and label across suspension. invokeSuspend records the resumed value, sets the sign bit of label
 * and re-enters runConsentFlow with the owning controller, a null argument and itself.
 */
package app.ads;

import app.onboarding.OnboardingIntegration;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

   public OnboardingIntegration pending;

   public int label;

   public Object result;

   public final AdController owner;

   public RetryContinuation(AdController controller, ContinuationImpl completion) {
      super(completion);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      this.result = p0;
      this.label |= Integer.MIN_VALUE;
      return AdController.runConsentFlow(this.owner, null, this);
   }
}
