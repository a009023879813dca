/*
 * Composes the ElapPostApiModel request body from inputs handed in through setters. build() reads
 * every input at the moment it is called, so each setter that should count must run before it.
 * elapList holds answers as (ElapItem, String) pairs looked up by key: it supplies the fallback
 * eta id and the entry and exit dates, and helpers read country, purpose, regions and express
 * entry from it. dict resolves the applicant's answers and citizeshipDict is used only for
 * children. Unset user data yields a null birthDay and genderCode and empty contact strings.
 */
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
 * Inputs are plain mutable vars. A later setter call replaces the earlier value, and build() may
 * run repeatedly with whatever is set at that time.
 */
class ElapPostApiModelBuilder {
    private var etaId: String? = null
    private var userDoc: UserDocumentDomainModel? = null
    private var userInfo: UserDomainModel? = null
    private var elapList: List<Pair<ElapItem, String>> = emptyList()
    private var childList: List<Pair<ChildDomainModel, ChildDocumentDomainModel>> = emptyList()
    private var dict: List<DictionaryLangItem> = emptyList()
    private var citizeshipDict: List<DictionaryLangItem> = emptyList()

    fun build(): ElapPostApiModel {
        val logger = logging("ElapPostApiModelBuilder")
        // Writes both dictionaries and the full answer list to the info log on every build.
        logger.i { "BUILD. dict: $dict,\n citizeshipDict: $citizeshipDict \n elaplist: $elapList" }
        // etaId is the set etaId parsed as an Int, else the DeferredId answer parsed the same way.
        // For example, etaId "abc" fails toIntOrNull, so a DeferredId pair with "42" gives 42;
        // with neither, the value is null. entryPurpose uses first(), so build() throws
        // NoSuchElementException when no Purpose result comes back. departureCountry accepts an
        // empty result.
        return ElapPostApiModel(
            etaId = getEtaId(eta = etaId, elapList = elapList),
            birthDay = userInfo?.birthDay,
            birthPlace = buildBirthPlace(
                userDoc = userDoc,
                elapList = elapList,
                dict = dict
            ),
            genderCode = userInfo?.gender,
            qualifiedNameInLatin = buildNameApiModel(userDoc),
            identityDocument = buildDocumentApiModel(userDoc),
            citizenshipCode = userDoc?.citizenship.orEmpty(),
            departureCountry = buildIdNameApiModelList(elapList, dict, ElapItem.Country).firstOrNull(),
            entryPurpose = buildIdNameApiModelList(elapList, dict, ElapItem.Purpose).first(),
            expectedEntryDate = getDateFromElap(ElapItem.InDate),
            expectedExitDate = getDateFromElap(ElapItem.OutDate),
            regionVisit = buildIdNameApiModelList(elapList, dict, ElapItem.Regions),
            childrenInfo = childList.map {
                // Each child is built with citizeshipDict rather than dict.
                buildChildApiModel(
                    child = it.first,
                    childDoc = it.second,
                    dict = citizeshipDict
                )
            },
            contactInfo = ContactApiModel(
                userInfo?.email ?: "",
                userInfo?.phone ?: ""
            ),
            expressEntry = buildExpressEntryApiModel(elapList)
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
     * Takes the first pair with the given key and parses its text as a dot-separated day, month
     * and year. A missing pair or an unparseable string both give null.
     */
    private fun getDateFromElap(elapType: ElapItem): LocalDate? =
        elapList.firstOrNull { it.first == elapType }
            ?.second
            ?.let { it.parseDDMMYYYYWithDots()?.let { date -> date.convertToKotlinLocalDate() } }

    /**
     * Setters do no validation. Null or empty values are simply stored, and their effect shows
     * only in build().
     */
    fun setEtaId(value: String?) {
        etaId = value
    }
    fun setUserDoc(value: UserDocumentDomainModel?) {
        userDoc = value
    }
    fun setUserInfo(value: UserDomainModel?) {
        userInfo = value
    }
    fun setElapList(value: List<Pair<ElapItem, String>>) {
        elapList = value
    }
    fun setChildList(value: List<Pair<ChildDomainModel, ChildDocumentDomainModel>>) {
        childList = value
    }
    /**
     * Resolves the applicant's own answers, such as country, purpose and regions.
     */
    fun setDict(value: List<DictionaryLangItem>) {
        dict = value
    }
    /**
     * Applied only to the children's entries in build().
     */
    fun setCitizeshipDict(value: List<DictionaryLangItem>) {
        citizeshipDict = value
    }
}
