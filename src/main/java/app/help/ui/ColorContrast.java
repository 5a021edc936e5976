package app.help.ui;

import colors.ColorProvider;

public abstract class ColorContrast {
   public static final long lightColor = ColorProvider.colorOf(4293321189L);
   public static final long darkColor = ColorProvider.colorOf(4280032031L);

   // Keeps the text colour if its contrast ratio is at least 4.5:1, otherwise falls back to dark or light.
   public static final long pickContrastingColor(long secondaryColor, long textColor) {
      float secondaryLuminance = ColorProvider.luminance(secondaryColor);
      float textLuminance = ColorProvider.luminance(textColor);
      // The ratio is (L1 + 0.05) / (L2 + 0.05), with the brighter value on top. For example,
      // luminances 1.0 and 0.0 give 1.05 / 0.05 = 21.
      float contrastRatio = (Math.max(secondaryLuminance, textLuminance) + 0.05F) / (Math.min(secondaryLuminance, textLuminance) + 0.05F);
      // The fallback depends only on the background: darkColor above 0.5 luminance, lightColor
      // otherwise.
      return contrastRatio >= 4.5F ? textColor : (ColorProvider.luminance(secondaryColor) > 0.5F ? darkColor : lightColor);
   }
}
