/*
 * Holds the one required Long argument for the trip child info screen, stored under the key
 * "CHILD_ID". toBundle and toSavedStateHandle write it, and fromBundle and fromSavedStateHandle
 * read it back. Both readers throw IllegalArgumentException when the key is absent, so a round
 * trip through either container gives back an equal object.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TripChildInfoFragmentArgs(
    val CHILDID: Long,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("CHILD_ID", this.CHILDID)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["CHILD_ID"] = this.CHILDID
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripChildInfoFragmentArgs {
            // The class loader is set before any read, so unparcelling the bundle uses this
            // class's loader.
            bundle.classLoader = TripChildInfoFragmentArgs::class.java.classLoader
            val __CHILDID : Long
            // getLong returns 0 for a missing key. The containsKey check is what separates an
            // absent argument from a real id of 0.
            if (bundle.containsKey("CHILD_ID")) {
                __CHILDID = bundle.getLong("CHILD_ID")
            } else {
                throw IllegalArgumentException("Required argument \"CHILD_ID\" is missing and does not have an android:defaultValue")
            }
            return TripChildInfoFragmentArgs(__CHILDID)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TripChildInfoFragmentArgs {
            val __CHILDID : Long?
            if (savedStateHandle.contains("CHILD_ID")) {
                // The handle's getter is generic and nullable. The key can be present but hold
                // null, so contains alone does not guarantee a usable Long.
                __CHILDID = savedStateHandle["CHILD_ID"]
                if (__CHILDID == null) {
                    throw IllegalArgumentException("Argument \"CHILD_ID\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"CHILD_ID\" is missing and does not have an android:defaultValue")
            }
            return TripChildInfoFragmentArgs(__CHILDID)
        }
    }
}
