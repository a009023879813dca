/*
 * Parcels a list of workflow-union pairs plus an optional wizard, writing the count, then each
 * element in order, then a presence flag and the wizard.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointWorkflowsWithWizard(
    val workflows: List<IDPointWorkflowWithUnion> = emptyList(),
    val wizard: IDPointWizard? = null
) : Parcelable {
    companion object CREATOR: Parcelable.Creator<IDPointWorkflowsWithWizard> {
        override fun createFromParcel(parcel: Parcel): IDPointWorkflowsWithWizard {
            // The count comes first so List(size) knows how many elements to read; with 0, no
            // elements are read.
            val size = parcel.readInt()
            return IDPointWorkflowsWithWizard(
                List(size) {
                    IDPointWorkflowWithUnion.createFromParcel(parcel)
                },
                if (parcel.readInt()==0) null else IDPointWizard.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IDPointWorkflowsWithWizard?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Elements are written in list order, which reading preserves.
        dest.writeInt(workflows.size)
        workflows.forEach {
            it.writeToParcel(dest, flags)
        }
        if (wizard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wizard.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
