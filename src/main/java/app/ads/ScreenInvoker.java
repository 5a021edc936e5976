/*
 * Two-argument function that re-calls PlacementContent with the captured host, slot, modifier and
 * surface config plus the invoking Composer. Every kind, including the default branch, makes the
 * identical call, so kind does not change behaviour. The second invoke argument is ignored.
 */
package app.ads;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenInvoker implements Function2 {

   public final int kind;

   public final AdHost host;

   public final InlineAdSlotId slotId;

   public final Modifier modifier;

   public final InlineSurfaceConfig surfaceConfig;

   public final int changed;

   public ScreenInvoker(AdHost host, InlineAdSlotId slotId, Modifier modifier, InlineSurfaceConfig surfaceConfig, int changed, int kind) {
      this.kind = kind;
      this.host = host;
      this.slotId = slotId;
      this.modifier = modifier;
      this.surfaceConfig = surfaceConfig;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      switch (this.kind) {
         case 0: {
            // Sets bit 0 of the captured change mask and passes it through updateChangedFlags
            // before it reaches PlacementContent.
            AdPlacementKtKt.PlacementContent(this.host, this.slotId, this.modifier, this.surfaceConfig, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            break;
         }
         case 1: {
            AdPlacementKtKt.PlacementContent(this.host, this.slotId, this.modifier, this.surfaceConfig, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            break;
         }
         default: {
            AdPlacementKtKt.PlacementContent(this.host, this.slotId, this.modifier, this.surfaceConfig, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            break;
         }
      }
      return Unit.INSTANCE;
   }
}
