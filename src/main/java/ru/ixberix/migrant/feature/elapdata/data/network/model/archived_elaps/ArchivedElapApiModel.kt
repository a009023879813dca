package ru.ixberix.migrant.feature.elapdata.data.network.model.archived_elaps

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateSerializer
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapBioStatusApiModel

/**
 * API модель ЭЛАП
 *
 * @property departureCountry - страна выезда
 * @property borderCrossIdArrival - номер уведомления о пересечения границы(дата въезда)
 * @property borderCrossIdDeparture - номер уведомления о пересечения границы(дата выезда)
 */

@Serializable
internal data class ArchivedElapApiModel(
    @SerialName("etaId") val elapId: String,
    @Serializable(LocalDateSerializer::class) val entryDate: LocalDate,
    @Serializable(LocalDateSerializer::class) val exitDate: LocalDate,
    val entryPurpose: IdNameApiModelUpper,
    @Serializable(LocalDateSerializer::class) val expectedEntryDate: LocalDate,
    @Serializable(LocalDateSerializer::class) val expectedExitDate: LocalDate,
    val regionVisit: List<IdNameApiModelUpper>,
    val departureCountry: IdNameApiModelUpper,
    val borderCrossIdArrival: Long?,
    val borderCrossIdDeparture: Long?,
    val photoStatus: ElapBioStatusApiModel = ElapBioStatusApiModel.None
)
