/*
 * Carries one required string, TRIPSITEMID, under the key TRIPS_ITEM_ID, and converts it to and
 * from a Bundle or a SavedStateHandle. The to-methods write the key on every call. The
 * from-methods first require the key to be present, then reject a null value, and throw
 * IllegalArgumentException in either case, so every instance they return holds a non-null id.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TripChildListFragmentArgs(
    val TRIPSITEMID: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("TRIPS_ITEM_ID", this.TRIPSITEMID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripChildListFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.setClassLoader(TripChildListFragmentArgs::class.java.classLoader)
            val __key = "TRIPS_ITEM_ID"
            if (!bundle.containsKey(__key)) {
                throw IllegalArgumentException("Required argument \"TRIPS_ITEM_ID\" is missing and does not have an android:defaultValue")
            }
            // A present key can still map to null, for example after putString(key, null), so that
            // case gets its own message.
            val tRIPSITEMID : String?
            tRIPSITEMID = bundle.getString("TRIPS_ITEM_ID")
            if (tRIPSITEMID == null) {
                throw IllegalArgumentException("Argument \"TRIPS_ITEM_ID\" is marked as non-null but was passed a null value.")
            }
            return TripChildListFragmentArgs(tRIPSITEMID)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TripChildListFragmentArgs {
            val __key = "TRIPS_ITEM_ID"
            if (!savedStateHandle.contains(__key)) {
                throw IllegalArgumentException("Required argument \"TRIPS_ITEM_ID\" is missing and does not have an android:defaultValue")
            }
            // As in fromBundle, the key can be present with a null value, so the two checks stay
            // separate.
            val tRIPSITEMID : String?
            tRIPSITEMID = savedStateHandle[__key]
            if (tRIPSITEMID == null) {
                throw IllegalArgumentException("Argument \"TRIPS_ITEM_ID\" is marked as non-null but was passed a null value")
            }
            return TripChildListFragmentArgs(tRIPSITEMID)
        }
    }
}
