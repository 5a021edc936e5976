/*
 * Saved frame for AdPolicyStateHolder.snapshot that keeps the StateLock and label across
 * suspension. invokeSuspend stores the resumed value, sets the sign bit of label and calls
 * snapshot again with itself.
 */
package app.ads;

import app.sync.StateLock;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorContinuation extends ContinuationImpl {

   public StateLock lock;

   public Object result;

   public int label;

   public final AdPolicyStateHolder this$0;

   public CollectorContinuation(AdPolicyStateHolder $receiver, ContinuationImpl $completion) {
      super($completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      this.result = p0;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.snapshot(this);
   }
}
