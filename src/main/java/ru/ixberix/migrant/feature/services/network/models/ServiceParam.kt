/*
 * Carries an optional category title between Android components as a Parcelable, together with a
 * callback that never travels in the parcel.
 */
package ru.ixberix.migrant.feature.services.network.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import ru.ixberix.migrant.core.common.dialogs.Dialogable

data class ServiceParam(
    val categoryTitle: String? = null
) : Parcelable {

    // Not part of equals/hashCode and not written to the parcel
    var closeAction: (scope: CoroutineScope, dialog: Dialogable, fillFieldsList: Boolean) -> Unit = { _,_,_ -> }

    /**
     * Reads back the single string that writeToParcel writes. An instance rebuilt here has the
     * default no-op closeAction, so callers must assign it again after unparceling.
     */
    private constructor(source: Parcel) : this(
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryTitle)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceParam> = object : Parcelable.Creator<ServiceParam> {
            override fun createFromParcel(source: Parcel): ServiceParam = ServiceParam(source)
            override fun newArray(size: Int): Array<ServiceParam?> = arrayOfNulls(size)
        }
    }
}
