/*
 * Handles java.sql.Timestamp by passing the work to an adapter for java.util.Date. Reading
 * converts the delegate's result, and writing hands the timestamp straight to the delegate.
 */
package app.quavovik;

import json.z_2;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends z_2 {
   public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
   public final z_2 delegate;

   public TimestampAdapter(z_2 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object b(qc.a_2 in) {
      Date date = (Date)delegate.b(in);
      // The milliseconds are kept, and null from the delegate stays null.
      return date != null ? new Timestamp(date.getTime()) : null;
   }

   @Override
   public final void c(qc.b_2 out, Object value) {
      Timestamp timestamp = (Timestamp)value;
      delegate.c(out, timestamp);
   }
}
