/*
 * Saved frame for AdController.requestConsentForm. It keeps the Activity, config, lock, label and
 * last result across suspension. invokeSuspend stores the resumed value, sets the sign bit of
 * label and calls requestConsentForm again with null and itself.
 */
package app.ads;

import android.app.Activity;
import app.sync.StateLock;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl {

   public Activity activity;

   public Object value;

   public int label;

   public InitResult config;

   public StateLock lock;

   public Object result;

   public final AdController owner;

   public ActivityContinuation(AdController controller, ContinuationImpl completion) {
      super(completion);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      this.result = p0;
      this.label |= Integer.MIN_VALUE;
      return this.owner.requestConsentForm(null, this);
   }
}
