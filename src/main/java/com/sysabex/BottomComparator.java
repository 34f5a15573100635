/*
 * Orders detections by the bottom edge of the rectangle FormatException() returns, smallest first;
 * mergeVertical sorts candidates with it before merging.
 */
package com.sysabex;

import java.util.Comparator;

final class BottomComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      org.c.d.values.FormatException a = (org.c.d.values.FormatException)first;
      org.c.d.values.FormatException b = (org.c.d.values.FormatException)second;
      return Float.compare(a.FormatException().bottom, b.FormatException().bottom);
   }
}
