/*
 * Saved frame for StateMappingCollector.emit. invokeSuspend records the resumed value, sets the
 * sign bit of label and calls emit again with a null value and itself.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

   public int label;

   public Object result;

   public final StateMappingCollector this$0;

   public EmitContinuation(StateMappingCollector $captured_local_variable$0, Continuation $completion) {
      super($completion);
      this.this$0 = $captured_local_variable$0;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      this.result = p0;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
