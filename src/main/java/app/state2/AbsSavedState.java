/*
 * Parcelable base for saved state that carries the saved state of a superclass. EMPTY_STATE is a
 * non-null marker that stands for having no super state.
 */
package app.state2;

import android.os.Parcel;
import android.os.Parcelable;

import creators.SavedStateCreator;

public abstract class AbsSavedState implements Parcelable {

   public static final Creator<AbsSavedState> CREATOR;
   public static final EmptyState EMPTY_STATE = new EmptyState();
   public final Parcelable superState;

   static {
      CREATOR = new SavedStateCreator(13);
   }

   public AbsSavedState() {
      this.superState = null;
   }

   /**
    * A parcel without super state yields EMPTY_STATE, so superState is never null after reading.
    */
   public AbsSavedState(Parcel parcel, ClassLoader loader) {
      Parcelable state = parcel.readParcelable(loader);
      Object value;
      if (state == null) {
         value = EMPTY_STATE;
      } else {
         value = state;
      }

      this.superState = (Parcelable)value;
   }

   /**
    * Null is rejected, and EMPTY_STATE is turned back into null, so the marker is never stored
    * from this path.
    */
   public AbsSavedState(Parcelable superState) {
      if (superState == null) {
         throw new IllegalArgumentException("superState must not be null");
      } else {
         Object value;
         if (superState != EMPTY_STATE) {
            value = superState;
         } else {
            value = null;
         }

         this.superState = (Parcelable)value;
      }
   }

   public final int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // superState may be null here when the object was built through the no-argument constructor
      // or from EMPTY_STATE.
      parcel.writeParcelable(this.superState, flags);
   }
}
