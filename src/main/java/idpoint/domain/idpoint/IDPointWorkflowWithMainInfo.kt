/*
 * Parcels a workflow handle together with its main info, writing the handle as an int before
 * handing off to the main info's own parcel format.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointWorkflowWithMainInfo(
    val handle: Int,
    val mainInfo: IDPointWorkflowMainInfo
): Parcelable {
    companion object CREATOR : Parcelable.Creator<IDPointWorkflowWithMainInfo> {
        override fun createFromParcel(parcel: Parcel): IDPointWorkflowWithMainInfo {
            // Reads must follow writeToParcel's order: the handle first, then the main info from
            // the same parcel.
            return IDPointWorkflowWithMainInfo(
                parcel.readInt(),
                IDPointWorkflowMainInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IDPointWorkflowWithMainInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(handle)
        mainInfo.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
