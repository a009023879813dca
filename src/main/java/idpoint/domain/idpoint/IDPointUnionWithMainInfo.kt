/*
 * Parcels a union's int handle together with its main info. The handle is written first, and the
 * nested fields follow in IDPointUnionMainInfo's own format.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointUnionWithMainInfo(
    val handle: Int,
    val mainInfo: IDPointUnionMainInfo
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(handle)
        // The main info is written inline with no marker, so createFromParcel must call
        // IDPointUnionMainInfo.CREATOR directly, right after reading the handle.
        mainInfo.writeToParcel(dest, flags)
    }

    class Creator: Parcelable.Creator<IDPointUnionWithMainInfo> {
        override fun createFromParcel(source: Parcel) = IDPointUnionWithMainInfo(
            source.readInt(),
            IDPointUnionMainInfo.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int) = arrayOfNulls<IDPointUnionWithMainInfo>(size)
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<IDPointUnionWithMainInfo> = Creator() }
}
