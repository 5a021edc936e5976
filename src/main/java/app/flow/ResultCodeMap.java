/*
 * Builds a lookup table once, when the class loads, sized to the length of
 * TextDrawer.createArray(9). Slots 0 to 8 receive case numbers 1 to 9, with slot 6 taking 3 and
 * slots 2 to 5 shifted to 4 to 7.
 */
package app.flow;

import ui.components.TextDrawer;

// Maps enum ordinals to the case indices of a switch.
public abstract class ResultCodeMap {
   public static final int[] ordinalMap;

   static {
      // Each store sits in its own try, so a NoSuchFieldError skips only that slot. A skipped slot
      // keeps the array default of 0, which is below every case number stored here.
      int[] map = new int[TextDrawer.createArray(9).length];
      try {
         map[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[6] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[2] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         map[3] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         map[4] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         map[5] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         map[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         map[8] = 9;
      } catch (NoSuchFieldError e) {}
      ordinalMap = map;
   }
}
