/*
 * Decides once, when the class loads, whether java.sql.Date can be loaded, and sets the date, time
 * and timestamp factories only in that case; otherwise all three fields stay null.
 */
package app.quavovik;

import json.a0_2;

public abstract class SqlTypeAdapters {
   public static a0_2 DATE_FACTORY;
   /**
    * This initializer runs before the static block below, which reads it; a block placed above
    * this declaration would see false.
    */
   public static final boolean SQL_TYPES_SUPPORTED = sqlTypesSupported();
   public static TimestampAdapterFactory TIMESTAMP_FACTORY;
   public static a0_2 TIME_FACTORY;

   static {
      a0_2 factory;
      if (SQL_TYPES_SUPPORTED) {
         factory = SqlDateAdapter.FACTORY;
      } else {
         factory = null;
      }

      DATE_FACTORY = factory;
      if (SQL_TYPES_SUPPORTED) {
         factory = SqlTimeAdapter.FACTORY;
      } else {
         factory = null;
      }

      TIME_FACTORY = factory;
      TimestampAdapterFactory timestampFactory;
      if (SQL_TYPES_SUPPORTED) {
         timestampFactory = TimestampAdapter.FACTORY;
      } else {
         timestampFactory = null;
      }

      TIMESTAMP_FACTORY = timestampFactory;
   }

   private static boolean sqlTypesSupported() {
      boolean supported;
      try {
         // Only java.sql.Date is probed; the time and timestamp factories follow its result.
         Class.forName("java.sql.Date");
      } catch (ClassNotFoundException e) {
         supported = false;
         return supported;
      }

      supported = true;
      return supported;
   }
}
