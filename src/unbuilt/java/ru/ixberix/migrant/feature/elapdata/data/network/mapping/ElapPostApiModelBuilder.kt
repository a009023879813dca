package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import kotlinx.datetime.LocalDate

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ContactApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.UserDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.UserDomainModel
import ru.ixberix.migrant.utils.convertToKotlinLocalDate

/**
 * Set the fields before build(), which reads their values at call time. Unset fields give nulls or
 * empty lists in the request.
 */
class ElapPostApiModelBuilder {
    var etaId: String? = null
    var userDoc: UserDocumentDomainModel? = null
    var userInfo: UserDomainModel? = null
    var elapList: List<Pair<ElapItem, String>> = emptyList()
    var childList: List<Pair<ChildDomainModel, ChildDocumentDomainModel>> = emptyList()
    var dict: List<DictionaryLangItem> = emptyList()
    var citizeshipDict: List<DictionaryLangItem> = emptyList()

    fun build(): ElapPostApiModel {
        val logger = logging("ElapPostApiModelBuilder")
        logger.i { "BUILD. dict: $dict,\n citizeshipDict: $citizeshipDict \n elaplist: $elapList" }
        // Throws NoSuchElementException when elapList holds no Purpose entry, since purpose uses
        // first(). A missing Country entry gives null instead.
        return ElapPostApiModel(
            id = getEtaId(eta = etaId, elapList = elapList),
            birthDate = userInfo?.birthDay,
            birthPlace = buildBirthPlace(
                userDoc = userDoc,
                elapList = elapList,
                dict = dict
            ),
            gender = userInfo?.gender,
            nameLatinApiModel = buildNameApiModel(userDoc),
            identityDocumentApiModel = buildDocumentApiModel(userDoc),
            citizenship = userDoc?.citizenship.orEmpty(),
            country = buildIdNameApiModelList(elapList, dict, ElapItem.Country).firstOrNull(),
            purpose = buildIdNameApiModelList(elapList, dict, ElapItem.Purpose).first(),
            plannedArrival = getDateFromElap(ElapItem.InDate),
            plannedDeparture = getDateFromElap(ElapItem.OutDate),
            regions = buildIdNameApiModelList(elapList, dict, ElapItem.Regions),
            children = childList.map {
                // Children resolve against the citizenship dictionary, not dict.
                buildChildApiModel(
                    child = it.first,
                    document = it.second,
                    dict = citizeshipDict
                )
            },
            contactApiModel = ContactApiModel(
                userInfo?.email ?: "",
                userInfo?.phone ?: ""
            ),
            fromMfc = buildExpressEntryApiModel(elapList)
        )
    }

    // An explicitly set id wins over the deferred id stored in the list
    private fun getEtaId(
        eta: String?,
        elapList: List<Pair<ElapItem, String>>
    ): Int? =
        eta?.toIntOrNull() ?: elapList.firstOrNull { it.first == ElapItem.DeferredId }
            ?.second
            ?.toIntOrNull()

    /**
     * Expects dd.MM.yyyy, so "05.03.2024" gives 2024-03-05. A missing entry or unparsable text
     * yields null.
     */
    private fun getDateFromElap(elapType: ElapItem): LocalDate? =
        elapList.firstOrNull { it.first == elapType }
            ?.second
            ?.let { parseDDMMYYYYWithDots(it)?.let { date -> convertToKotlinLocalDate(date) } }
}
