/*
 * Abstract base that adds nothing to Parcelable; subclasses supply every Parcelable method.
 */
package app.tethering;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
