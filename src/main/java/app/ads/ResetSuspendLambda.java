/*
 * Coroutine body that writes 0 into a Compose MutableIntState. create makes a fresh instance bound
 * to the same state for each launch, and invoke runs the body at once and returns Unit. The target
 * must be a SnapshotMutableIntStateImpl, because the body casts to that class before setting the
 * value.
 */
package app.ads;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// === SuspendLambda: resets the counter to 0 from a suspend context ===

public final class ResetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

   public final MutableIntState target;

   public ResetSuspendLambda(MutableIntState target, Continuation $completion) {
      super(2, $completion);
      this.target = target;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new ResetSuspendLambda(this.target, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ResetSuspendLambda lambda = (ResetSuspendLambda)this.create(p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      // A failed resume value is rethrown here, leaving the state unchanged.
      ResultKt.throwOnFailure(p0);
      ((SnapshotMutableIntStateImpl)this.target).setIntValue(0);
      return Unit.INSTANCE;
   }
}
