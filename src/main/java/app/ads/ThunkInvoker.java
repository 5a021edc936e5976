/*
 * No-argument function bound to an AdController, with kind choosing the action. Kinds 0, 1 and 3
 * return the controller's adSettings field, while kind 2 and any other value call preloadAll and
 * return Unit. The result type therefore depends on kind, and callers that cast the result must
 * match it.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkInvoker implements Function0 {

   public final int kind;

   public final AdController $$this$runCatching;

   public ThunkInvoker(AdController controller, int kind) {
      this.kind = kind;
      this.$$this$runCatching = controller;
   }

   @Override
   public final Object invoke() {

      switch (this.kind) {
         case 0: {
            return this.$$this$runCatching.adSettings;
         }
         case 1: {
            return this.$$this$runCatching.adSettings;
         }
         case 2: {
            this.$$this$runCatching.preloadAll();
            return Unit.INSTANCE;
         }
         case 3: {
            return this.$$this$runCatching.adSettings;
         }
         default: {
            this.$$this$runCatching.preloadAll();
            return Unit.INSTANCE;
         }
      }

   }
}
