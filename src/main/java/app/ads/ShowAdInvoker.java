/*
 * Two-argument function that re-calls one of two composables with captured arguments and the
 * invoking Composer. The first constructor sets kind 0, for PlacementCard; the second sets kind 1,
 * for MuteRuleToggle. The spec, state and content slots are shared Object or Function fields
 * holding different types per kind, and invoke casts them back, so each slot's type must match the
 * kind that was set.
 */
package app.ads;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.bell3.MuteRuleFocusRequest;
import app.bell3.MuteRuleListState;
import app.chime.ChimeComponents;
import k0.ListItemState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShowAdInvoker implements Function2 {

   public final int kind;

   public final Object spec;

   public final String $key;

   public final boolean enabled;

   public final Object state;

   public final Function content;

   public final int $$changed;

   public final int $$default;

   public ShowAdInvoker(ShimmerSpec spec, String key, boolean enabled, ListItemState state, ComposableLambdaImpl content, int changed, int defaults) {
      this.kind = 0;
      this.spec = spec;
      this.$key = key;
      this.enabled = enabled;
      this.state = state;
      this.content = content;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {

      switch (this.kind) {
         case 0: {
            // Sets bit 0 of the saved change mask and passes it through updateChangedFlags;
            // $$default is passed on unchanged.
            AdPlacementKt.PlacementCard((ShimmerSpec) this.spec, this.$key, this.enabled, (ListItemState) this.state, (ComposableLambdaImpl) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
            break;
         }
         default: {
            // Here spec holds the focus request, state holds the list state, and content holds the
            // change callback from the kind-1 constructor.
            ChimeComponents.MuteRuleToggle(
                    this.enabled, this.$key, (MuteRuleFocusRequest) this.spec, (MuteRuleListState) this.state, (Function1) this.content,
                    (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
            break;
         }
      }
      return Unit.INSTANCE;
   }

   /**
    * Kind-1 constructor; its parameter order differs from the kind-0 constructor, with enabled
    * first.
    */
   public ShowAdInvoker(boolean enabled, String key, MuteRuleFocusRequest focusRequest, MuteRuleListState listState, Function1 onChange, int changed, int defaults) {
      this.kind = 1;
      this.enabled = enabled;
      this.$key = key;
      this.spec = focusRequest;
      this.state = listState;
      this.content = onChange;
      this.$$changed = changed;
      this.$$default = defaults;
   }
}
