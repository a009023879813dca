/*
 * Makes a nullable title and a nullable update time parcelable. writeToParcel and the Creator must
 * use the same field order: first the title string, then an int presence flag, then the long only
 * when the flag is 1.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointUnionMainInfo(val title: String?, val updateTime: Long?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // A Parcel has no null long, so a 0 flag marks it absent: null writes just 0, while 5L
        // writes 1 and then 5.
        if (updateTime == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(updateTime)
        }
    }

    class Creator: Parcelable.Creator<IDPointUnionMainInfo> {
        /**
         * Constructor arguments are evaluated left to right, so the reads follow the write order:
         * title, then flag, then the optional long.
         */
        override fun createFromParcel(source: Parcel) = IDPointUnionMainInfo(
            source.readString(),
            if (source.readInt() == 0) null
            else source.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<IDPointUnionMainInfo>(size)
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<IDPointUnionMainInfo> = Creator() }
}
