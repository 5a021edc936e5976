/*
 * Saved frame for AdPolicyStateHolder.update, holding an AdRemoteConfigSnapshot, the StateLock and
 * label across suspension. invokeSuspend records the resumed value, sets the sign bit of label and
 * calls update again with a null argument and itself.
 */
package app.ads;

import app.sync.StateLock;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SnapshotContinuation extends ContinuationImpl {

   public AdRemoteConfigSnapshot snapshot;

   public StateLock lock;

   public Object result;

   public int label;

   public final AdPolicyStateHolder this$0;

   public SnapshotContinuation(AdPolicyStateHolder $receiver, ContinuationImpl $completion) {
      super($completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      this.result = p0;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.update(null, this);
   }
}
