/*
 * Holds every argument of one TimePickerKt.TimePickerDialog call and replays it when invoked with
 * a Composer and an Integer. It passes the stored change bits with bit 0 set through
 * updateChangedFlags. Both switch branches make the identical call, so the kind chosen at
 * construction leaves the result unchanged. invoke always returns the unit value.
 */
package app.help.ui;

import runtime.Composer;

import runtime.ComposeFunctions;

import base.UnitValue;

import functions.Function0;

import functions.Function2;

public final class TimeInputDialogLambda implements Function2 {
   public final int kind;
   public final boolean enabled;
   public final CheckResult style;
   public final InputHandler onInput;

   public final InputHandler onSubmit;
   public final Function0 onCancel;
   public final Function2 content;
   public final String title;
   public final String subtitle;
   public final int changedBits;

   /**
    * Arguments follow TimePickerDialog's order, with the change bits and kind added last. Each one
    * is stored exactly as given.
    */
   public TimeInputDialogLambda(
      boolean enabled,
      CheckResult style,
      final InputHandler onInput,
      final InputHandler onSubmit,
      final Function0 onCancel,
      final Function2 content,
      String title,
      String subtitle,
      int changedBits,
      int kind
   ) {
      this.kind = kind;
      this.enabled = enabled;
      this.style = style;
      this.onInput = onInput;
      this.onSubmit = onSubmit;
      this.onCancel = onCancel;
      this.content = content;
      this.title = title;
      this.subtitle = subtitle;
      this.changedBits = changedBits;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer) p1;
            ((Integer) p2).getClass();
            // For example, changedBits 0 is sent to updateChangedFlags as 1, and changedBits 4 as
            // 5.
            final int flags = ComposeFunctions.updateChangedFlags(this.changedBits | 1);
            TimePickerKt.TimePickerDialog(
               this.enabled, this.style, this.onInput, this.onSubmit, this.onCancel, this.content, this.title, this.subtitle, composer, flags
            );
            break;
         }
         default: {
            Composer composer = (Composer) p1;
            ((Integer) p2).getClass();
            final int flags = ComposeFunctions.updateChangedFlags(this.changedBits | 1);
            TimePickerKt.TimePickerDialog(
               this.enabled, this.style, this.onInput, this.onSubmit, this.onCancel, this.content, this.title, this.subtitle, composer, flags
            );
            break;
         }
      }
      return UnitValue.INSTANCE;
   }
}
