package iit.trustlib.kotlin

import android.os.Parcel
import android.os.Parcelable

/**
 * A geographic point in degrees (WGS 84). Implements Parcelable so it can travel in a Bundle.
 */
data class Coordinate(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order latitude, longitude must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = Creator()
    }

    class Creator : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate =
            Coordinate(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
    }
}
