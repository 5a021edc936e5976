/*
 * Coroutine body that asks an AdController to preload the app-open ad for one InlineAdSlotId.
 * create copies the captured controller and slot into a fresh instance for each launch. invoke
 * runs that instance straight away and returns Unit.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// === SuspendLambda: calls preloadAppOpen() from a suspend context ===

public final class AppOpenSuspendLambda extends SuspendLambda implements Function2 {

   public final AdController this$0;

   public final InlineAdSlotId $state;

   public AppOpenSuspendLambda(AdController $receiver, InlineAdSlotId $state, Continuation $completion) {
      super(2, $completion);
      this.this$0 = $receiver;
      this.$state = $state;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new AppOpenSuspendLambda(this.this$0, this.$state, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      AppOpenSuspendLambda lambda = (AppOpenSuspendLambda)this.create(p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      // The result of invokeSuspend is discarded. The body makes only a plain call and returns, so
      // Unit is returned directly.
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object p0) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume value is rethrown here, before any preload is attempted.
      ResultKt.throwOnFailure(p0);
      InlineAdSlotId state = this.$state;
      this.this$0.preloadAppOpen(state);
      return Unit.INSTANCE;
   }
}
