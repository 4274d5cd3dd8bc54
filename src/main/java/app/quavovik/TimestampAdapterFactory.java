/*
 * Builds a TimestampAdapter only for exactly java.sql.Timestamp, wrapping the z_2 that gson.c
 * returns for java.util.Date; any other type gets null.
 */
package app.quavovik;

import json.a0_2;
import json.m_2;
import json.z_2;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements a0_2 {
   @Override
   public final z_2 a(m_2 gson, pc.a_2 type) {
      if (type.a == Timestamp.class) {
         final z_2 delegate = gson.c(new pc.a_2<>(Date.class));
         return new TimestampAdapter(delegate);
      } else {
         return null;
      }
   }
}
