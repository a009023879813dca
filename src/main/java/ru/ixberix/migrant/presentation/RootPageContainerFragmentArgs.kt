/*
 * Typed arguments for the root page container, made of a required int pageId and an optional
 * RevokeReason that defaults to null. They are converted to and from a Bundle or a
 * SavedStateHandle under the keys "pageId" and "revokeReasonKey". The reading side requires pageId
 * and falls back to null for a missing reason, so both directions must keep the same keys.
 */
package ru.ixberix.migrant.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.ixberix.migrant.feature.auth.models.RevokeReason

public data class RootPageContainerFragmentArgs(
  public val pageId: Int,
  public val revokeReasonKey: RevokeReason? = null,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("pageId", this.pageId)
    // The storage call is chosen at runtime by RevokeReason's type. If it is neither Parcelable
    // nor Serializable, no reason entry is written, and fromBundle then returns null. A null
    // reason is stored as a key holding null.
    if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java)) {
      result.putParcelable("revokeReasonKey", this.revokeReasonKey as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
      result.putSerializable("revokeReasonKey", this.revokeReasonKey as Serializable?)
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pageId", this.pageId)
    if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java)) {
      result.set("revokeReasonKey", this.revokeReasonKey as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
      result.set("revokeReasonKey", this.revokeReasonKey as Serializable?)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RootPageContainerFragmentArgs {
      // The bundle's class loader is set so that a Parcelable RevokeReason can be unmarshalled.
      bundle.setClassLoader(RootPageContainerFragmentArgs::class.java.classLoader)
      val __pageId : Int
      // pageId has no default, so a bundle without it throws instead of returning args.
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getInt("pageId")
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __revokeReasonKey : RevokeReason?
      if (bundle.containsKey("revokeReasonKey")) {
        // The type check runs only when the key is present. It throws just when RevokeReason can
        // be neither parcelled nor serialized.
        if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java) ||
            Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
          __revokeReasonKey = bundle.get("revokeReasonKey") as RevokeReason?
        } else {
          throw UnsupportedOperationException(RevokeReason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __revokeReasonKey = null
      }
      return RootPageContainerFragmentArgs(__pageId, __revokeReasonKey)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RootPageContainerFragmentArgs {
      val __pageId : Int?
      if (savedStateHandle.contains("pageId")) {
        __pageId = savedStateHandle["pageId"]
        // A SavedStateHandle can hold null under a key, but pageId is a non-null Int, so a stored
        // null is rejected.
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __revokeReasonKey : RevokeReason?
      if (savedStateHandle.contains("revokeReasonKey")) {
        if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java) ||
            Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
          // A missing key gives null here, and so does a key stored with a null value.
          __revokeReasonKey = savedStateHandle["revokeReasonKey"]
        } else {
          throw UnsupportedOperationException(RevokeReason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __revokeReasonKey = null
      }
      return RootPageContainerFragmentArgs(__pageId, __revokeReasonKey)
    }
  }
}
