/*
 * Lets Parcelize store nullable SpannableString values in TextUtils' CharSequence parcel format,
 * so the text and its spans are written together.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

import android.os.Parcel
import android.text.SpannableString
import android.text.TextUtils

import kotlinx.parcelize.Parceler

object SpannableStringParceler : Parceler<SpannableString?> {
    override fun create(parcel: Parcel): SpannableString? {
        // A CharSequence that is read back but is not a SpannableString yields null.
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel) as? SpannableString
    }

    override fun SpannableString?.write(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(
            /* text = */ this@write,
            /* p = */ parcel,
            /* parcelableFlags = */ flags
        )
    }
}
