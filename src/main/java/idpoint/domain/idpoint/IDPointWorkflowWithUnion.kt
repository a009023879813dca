/*
 * Parcels a workflow together with an optional union, encoding whether the union is present as an
 * int flag after the workflow's bytes.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointWorkflowWithUnion(
    val workflow: IDPointWorkflowWithMainInfo,
    val union: IDPointUnionWithMainInfo?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<IDPointWorkflowWithUnion> {
        override fun createFromParcel(parcel: Parcel): IDPointWorkflowWithUnion {
            return IDPointWorkflowWithUnion(
                IDPointWorkflowWithMainInfo.createFromParcel(parcel),
                if(parcel.readInt()==0) null else IDPointUnionWithMainInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IDPointWorkflowWithUnion?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        workflow.writeToParcel(dest, flags)
        // For null, writing flag 0 alone keeps the reader from consuming union bytes.
        if (union == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            union.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
