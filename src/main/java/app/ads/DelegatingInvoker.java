/*
 * Two-argument function that, when invoked with a Composer, re-calls one of six composables with
 * the arguments captured at construction, chosen by kind. The three Object slots are cast back per
 * kind to that callee's parameter types, so the types supplied at construction must match the kind
 * or invoke throws ClassCastException. The second invoke argument is ignored, and every path
 * returns Unit.
 */
package app.ads;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.lifecycle.LifecycleOwner;
import app.holder.StateHolder;
import app.input.ValidatedInput;
import app.settings2.ActivePeriodUiKt;
import app.settings2.ThrottledRequester;
import app.style.AlignmentStyle;
import k0.ListItemState;
import app.ui.widgets.WidgetsKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import schedule.AppSettings;

public final class DelegatingInvoker implements Function2 {

   public final int kind;

   public final Object first;

   public final Object second;

   public final Object $$dirty;

   public final int $changed;

   public DelegatingInvoker(Object first, Object second, Object dirty, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.$$dirty = dirty;
      this.$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {

      // Kinds 0 to 4 select a specific callee; any other value falls through to the
      // MuteRulesSection call.
      switch (this.kind) {
         case 0: {
            ShimmerSpec spec = (ShimmerSpec) this.first;
            String description = (String) this.second;
            ListItemState state = (ListItemState) this.$$dirty;
            // Sets bit 0 of the captured change mask, then passes it through updateChangedFlags,
            // which is the pattern most kinds follow.
            AdPlacementKt.ShimmerPlaceholder(spec, description, state, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
            break;
         }
         case 1: {
            List items = (List) this.first;
            Function1 onSelect = (Function1) this.second;
            ListItemState state = (ListItemState) this.$$dirty;
            // Here $changed is passed as segmentedSelector's second argument, not as a mask; the
            // five-argument constructor fills it with selectedIndex. The mask is built from a bare
            // 1 instead.
            WidgetsKt.segmentedSelector(items, this.$changed, onSelect, state, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
            break;
         }
         case 2: {
            ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.first;
            // Unlike the other kinds, 1 is OR-ed after updateChangedFlags rather than before. The
            // lambda receives second and $$dirty as its two leading arguments.
            lambda.invoke(this.second, this.$$dirty, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed) | 1);
            break;
         }
         case 3: {
            ValidatedInput input = (ValidatedInput) this.first;
            ComposableLambdaImpl content = (ComposableLambdaImpl) this.$$dirty;
            // second is passed untyped as the first argument of validate, and $$dirty carries the
            // content lambda.
            input.validate(this.second, content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
            break;
         }
         case 4: {
            LifecycleOwner owner = (LifecycleOwner) this.first;
            StateHolder holder = (StateHolder) this.second;
            Function1 onChange = (Function1) this.$$dirty;
            AlignmentStyle.apply(owner, holder, onChange, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
            break;
         }
         default: {
            AppSettings settings = (AppSettings) this.first;
            String title = (String) this.second;
            ThrottledRequester requester = (ThrottledRequester) this.$$dirty;
            ActivePeriodUiKt.MuteRulesSection(settings, title, requester, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
            break;
         }
      }
      return Unit.INSTANCE;
   }

   /**
    * Builds a kind-1 invoker. selectedIndex is stored in $changed, and flags is not kept.
    */
   public DelegatingInvoker(List items, int selectedIndex, Function1 onSelect, ListItemState state, int flags) {
      this.kind = 1;
      this.first = items;
      this.$changed = selectedIndex;
      this.second = onSelect;
      this.$$dirty = state;
   }
}
