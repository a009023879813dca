/*
 * Holds a service category, with title, code, an optional image and two deprecated resource ids,
 * and writes itself to a Parcel by hand. writeToParcel writes title and code, then for each
 * nullable field a 0 or 1 presence flag followed by the value when present. CREATOR reads back in
 * the same order, so any change to the fields or their order must be made in both places together.
 * The companion constants hold known category code strings.
 */
package ru.ixberix.migrant.feature.services.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Category(
    val title: String,
    val code: String,
    val image: ServiceImage? = null,
    @Deprecated("Удалить при удалении [CategoryListFragmentWidget]")
    val iconRes: Int? = null,
    @Deprecated("Удалить при удалении [CategoryListFragmentWidget]")
    val primaryBackgroundRes: Int? = null,
) : ItemServiceCategory, Parcelable {
    companion object {
        const val POPULAR_CATEGORY = "pop_foreign_popular"
        const val REGISTRATION_CODE = "passport"
        const val LICENSING_CODE = "licensing"
        const val CHILDREN_CODE = "education"
        const val WELLNESS_CODE = "health"
        const val DEBTS_CODE = "fines"
        const val MINISTRIES_CODE = "pop_foreign_departments"
        const val INFORMATION_CODE = "references"
        const val REALTY_CODE = "home"
        const val HOUSEHOLD_CODE = "family"
        const val AUTO_CODE = "transport"
        const val BENEFITS_CODE = "pensions"
        const val OTHER_CODE = "another"

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            // The !! on title and code holds because the writer only ever writes these non-null
            // strings, and a null here would throw.
            override fun createFromParcel(parcel: Parcel): Category = Category(
                title = parcel.readString()!!,
                code = parcel.readString()!!,
                image = if (parcel.readInt() == 0) null else parcelableCreator<ServiceImage>().createFromParcel(
                    parcel
                ),
                iconRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                primaryBackgroundRes = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(code)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        // For example, iconRes = 5 writes the ints 1 and 5, while null writes only 0, so the
        // reader reads a value only after a nonzero flag.
        if (iconRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconRes)
        }
        if (primaryBackgroundRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(primaryBackgroundRes)
        }
    }
}
