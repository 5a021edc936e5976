/*
 * FrameLayout that, after each measure pass, reports its measured height in pixels to
 * heightListener. A null listener or a zero height reports nothing.
 */
package app.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasureReportingLayout extends FrameLayout {

   public Function1<? super Integer, Unit> heightListener;

   public MeasureReportingLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Read after super.onMeasure, so the value reflects this pass. The same height may be
      // reported on every pass.
      if(this.getMeasuredHeight() > 0) {
         Function1 listener = this.heightListener;
         if(listener != null) {
            listener.invoke(Integer.valueOf(this.getMeasuredHeight()));
         }
      }

   }
}
