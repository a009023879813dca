/*
 * Holds one wizard step and makes it Parcelable, so it can be written into a Parcel and rebuilt
 * field by field in the same order.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointWizardStep(
    val type: IDPointWorkflowType,
    val title: String?,
    val info: String?,
    val state: IDPointWorkflowState,
    val workflows: List<Int>
) : Parcelable {
    /**
     * Reads fields back in the exact order writeToParcel writes them. Enum names go through
     * valueOf, which throws if a name is null or not a constant of that enum.
     */
    constructor(parcel: Parcel) : this(
        IDPointWorkflowType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        IDPointWorkflowState.valueOf(parcel.readString()!!),
        MutableList<Int>(parcel.readInt()) { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            writeString(title)
            writeString(info)
            writeString(state.name)
            // The count is written first so the reader knows how many ints follow: [3, 7] is
            // written as 2, 3, 7.
            writeInt(workflows.size)
            workflows.forEach { workflow -> writeInt(workflow) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IDPointWizardStep> {
        override fun createFromParcel(parcel: Parcel): IDPointWizardStep = IDPointWizardStep(parcel)

        override fun newArray(size: Int): Array<IDPointWizardStep?> = arrayOfNulls(size)
    }
}
