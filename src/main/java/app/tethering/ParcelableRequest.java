/*
 * Base for Parcelable request types; it declares no members of its own.
 */
package app.tethering;

import android.os.Parcelable;

public abstract class ParcelableRequest implements Parcelable {
}
