/*
 * Enumerates the passport form's fields, including a Divider entry, as FormFieldMarker values that
 * can travel in a Parcel. Each constant is written as its name alone and rebuilt by name on read.
 */
package ru.ixberix.migrant.feature.passport.data.model

import android.os.Parcel
import android.os.Parcelable
import ru.ixberix.migrant.core.common.forms.FormFieldMarker

enum class PassportItems : FormFieldMarker, Parcelable {
    Series,
    Number,
    LastName,
    FirstName,
    MiddleName,
    BirthDate,
    Gender,
    IssueDate,
    ExpiryDate,
    IssuedBy,
    Divider,
    Citizenship,
    BirthPlace;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<PassportItems> {
        /**
         * Throws if the parcel holds null or a name that matches no constant, so renaming a
         * constant breaks reading parcels that hold the old name.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PassportItems>(size)
    }
}
