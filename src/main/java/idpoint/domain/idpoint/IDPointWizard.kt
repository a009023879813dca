/*
 * Parcels a list of wizard steps and an optional final title. The steps are written as a count
 * followed by each step's own fields, then the title, and the Creator reads them back in that same
 * order.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

data class IDPointWizard(
    val steps: List<IDPointWizardStep>,
    val finalTitle: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count prefix tells the reader how many steps to decode; an empty list writes just 0.
        dest.writeInt(steps.size)
        steps.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(finalTitle)
    }

    class Creator: Parcelable.Creator<IDPointWizard> {
        /**
         * readInt runs once to build the range, then that many steps are read before readString,
         * so the title is read after the steps.
         */
        override fun createFromParcel(source: Parcel) = IDPointWizard(
            (0 until source.readInt()).map { IDPointWizardStep.CREATOR.createFromParcel(source) },
            source.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<IDPointWizard>(size)
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<IDPointWizard> = Creator() }
}
