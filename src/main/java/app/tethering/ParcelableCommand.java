/*
 * Parcelable type whose subclasses each apply their action to a CommandTarget.
 */
package app.tethering;

import android.os.Parcelable;

import app.hotspot.CommandTarget;

public abstract class ParcelableCommand implements Parcelable {
  public abstract void apply(CommandTarget hotspot);
}
