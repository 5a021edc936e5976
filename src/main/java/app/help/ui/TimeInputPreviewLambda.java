/*
 * Replays a TimePickerKt.StatusIndicator call for a stored InputHandler and colour when invoked
 * with a Composer and an Integer. The stored bits always go through updateChangedFlags with bit 0
 * set.
 */
package app.help.ui;

import runtime.Composer;

import runtime.ComposeFunctions;

import base.UnitValue;

import functions.Function2;

public final class TimeInputPreviewLambda implements Function2 {
   public final long color;
   public final InputHandler state;
   public final int bits;

   public TimeInputPreviewLambda(InputHandler state, long color, int bits) {
      this.state = state;
      this.color = color;
      this.bits = bits;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      ((Integer) p2).intValue();
      int flags = ComposeFunctions.updateChangedFlags(this.bits | 1);
      TimePickerKt.StatusIndicator(this.state, this.color, composer, flags);
      return UnitValue.INSTANCE;
   }
}
