/*
 * Serializable, parcelable phone-status model that defaults to free with no date; the date goes
 * through an optional-date serializer.
 */
package ru.ixberix.migrant.data.profile.model

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.JavaLocalDateOptionalSerializer

@Serializable
@Parcelize
data class CheckMobilePhoneStatus(
    val isFree: Boolean = true,
    @Serializable(with = JavaLocalDateOptionalSerializer::class)
    val phoneCanBeUsedFromDate: LocalDate? = null,
) : Parcelable {
    /**
     * The result depends only on the date being null; isFree is not consulted.
     */
    fun canUsePhone() = phoneCanBeUsedFromDate == null
}
