/*
 * Holds one feed entry as mostly nullable strings, with a typed counter and status. It parses its
 * two date strings into Date objects only when they are read.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.utils.extensions.convertStringToDateOrNull
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.ExtStatus

@Serializable
data class Snippet(
    val date: String?,
    val orgName: String?,
    val address: String?,
    val comment: String?,
    var localDate: String?,
    val json: String?,
    @Serializable(with = CounterTypeSerializer::class)
    val type: CounterType?,
    @SerializedName("statusId")
    val statusId: Long?,
    val status: ExtStatus?
) {

    /**
     * Computed on each read and not cached, so a reassigned localDate shows up at once; null skips
     * parsing.
     */
    val parsedLocalDate: Date? get() = localDate?.let { convertStringToDateOrNull(it, true) }

    /**
     * Same parsing as parsedLocalDate, applied to date.
     */
    val parsedDate: Date? get() =  date?.let { convertStringToDateOrNull(it, true) }
}
