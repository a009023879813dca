/*
 * Carries the trip info screen's two arguments, a trip item id and a return-to-main flag, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys TRIPS_ITEM_ID and
 * RETURN_TO_MAIN. The writers and the from* factories must use the same key strings, because the
 * factories look values up only by those keys and throw IllegalArgumentException when either key
 * is absent or holds null.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TripInfoFragmentArgs(
  val TRIPSITEMID: String,
  val RETURNTOMAIN: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
    result.putBoolean("RETURN_TO_MAIN", this.RETURNTOMAIN)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("TRIPS_ITEM_ID", this.TRIPSITEMID)
    result.set("RETURN_TO_MAIN", this.RETURNTOMAIN)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TripInfoFragmentArgs {
      // Sets the loader the bundle uses to unparcel its contents before any key is read.
      bundle.setClassLoader(TripInfoFragmentArgs::class.java.classLoader)
      val __TRIPS_ITEM_ID : String?
      if (bundle.containsKey("TRIPS_ITEM_ID")) {
        __TRIPS_ITEM_ID = bundle.getString("TRIPS_ITEM_ID")
        // A key that is present but holds null is rejected like a missing key, so the constructor
        // never receives a null id.
        if (__TRIPS_ITEM_ID == null) {
          throw IllegalArgumentException("Argument \"TRIPS_ITEM_ID\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TRIPS_ITEM_ID\" is missing and does not have an android:defaultValue")
      }
      val __RETURN_TO_MAIN : Boolean
      if (bundle.containsKey("RETURN_TO_MAIN")) {
        // getBoolean is reached only after containsKey succeeds, so a missing flag throws rather
        // than silently becoming false.
        __RETURN_TO_MAIN = bundle.getBoolean("RETURN_TO_MAIN")
      } else {
        throw IllegalArgumentException("Required argument \"RETURN_TO_MAIN\" is missing and does not have an android:defaultValue")
      }
      return TripInfoFragmentArgs(__TRIPS_ITEM_ID, __RETURN_TO_MAIN)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TripInfoFragmentArgs {
      val __TRIPS_ITEM_ID : String?
      if (savedStateHandle.contains("TRIPS_ITEM_ID")) {
        __TRIPS_ITEM_ID = savedStateHandle["TRIPS_ITEM_ID"]
        if (__TRIPS_ITEM_ID == null) {
          throw IllegalArgumentException("Argument \"TRIPS_ITEM_ID\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TRIPS_ITEM_ID\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because reading the handle can return a stored null. The check below
      // turns that null into an exception instead of a default.
      val __RETURN_TO_MAIN : Boolean?
      if (savedStateHandle.contains("RETURN_TO_MAIN")) {
        __RETURN_TO_MAIN = savedStateHandle["RETURN_TO_MAIN"]
        if (__RETURN_TO_MAIN == null) {
          throw IllegalArgumentException("Argument \"RETURN_TO_MAIN\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"RETURN_TO_MAIN\" is missing and does not have an android:defaultValue")
      }
      return TripInfoFragmentArgs(__TRIPS_ITEM_ID, __RETURN_TO_MAIN)
    }
  }
}
