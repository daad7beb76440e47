/*
 * Value object pairing window bounds with window insets. Equality requires the exact same class
 * and equal parts, hashCode combines both hashes, and toString prints both.
 */
package unnamed;

public final class WindowMetricsData {
   public final BoundsRect bounds;
   public final WindowInsetsData insets;

   public WindowMetricsData(BoundsRect bounds, WindowInsetsData insets) {
      // Insets must be non-null. Bounds are stored without a check.
      insets.getClass();
      this.bounds = bounds;
      this.insets = insets;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("WindowMetrics");
      builder.append("( ");
      // The result reads like "WindowMetrics( bounds=..., windowInsetsCompat=...)".
      builder.append("bounds=" + this.bounds + ", ");
      builder.append("windowInsetsCompat=" + this.insets);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else {
         Class otherClass;
         if(o != null) {
            otherClass = o.getClass();
         } else {
            otherClass = null;
         }

         // A null argument yields a null class here, so the comparison returns false.
         if(!WindowMetricsData.class.equals(otherClass)) {
            return false;
         } else {
            o.getClass();
            WindowMetricsData other = (WindowMetricsData)o;
            if(!Checks.areEqual(this.bounds, other.bounds)) {
               return false;
            } else {
               return Checks.areEqual(this.insets, other.insets);
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      // For example, an insets hash of 5 and a bounds hash of 2 give 5 + 2 × 31 = 67.
      return this.insets.hashCode() + this.bounds.hashCode() * 31;
   }
}
