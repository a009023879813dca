/*
 * Converts domain user and child document models, plus localized dictionary entries, into the API
 * models used for posting data. Nullable user fields become empty strings, and missing documents
 * become empty strings or null dates. Dictionary lookups filter entries by ElapItem type and by id
 * or three-letter code. The matching entries are then grouped by id, and buildIdNameApiModel
 * merges each group's per-language rows into one IdNameApiModel.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.BirthPlaceApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ChildApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.DocumentApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ExpressEntryApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.IdNameApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.NameApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ReasonApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.idNameApiModelBuilder
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.UserDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.ruName

fun buildNameApiModel(
    userInfo: UserDocumentDomainModel?,
): NameApiModel =
    NameApiModel.Companion.Builder().apply {
        // A missing userInfo or missing name parts become empty strings, so every name field is
        // set to a non-null value.
        setFirstName(userInfo?.firstName ?: "")
        setLastName(userInfo?.lastName ?: "")
        setPatronomyc(userInfo?.middleName ?: "")
    }.build()

fun buildDocumentApiModel(
    userDoc: UserDocumentDomainModel?
): DocumentApiModel =
    DocumentApiModel.Companion.Builder().apply {
        // The adult document is always sent as a foreign passport, whatever userDoc holds, and its
        // issue and expiry dates pass through as nullable values.
        setDocType(IdNameApiModel.FOREIGN_PASSPORT)
        setSeries(userDoc?.series ?: "")
        setNumber(userDoc?.number ?: "")
        setIssueDate(userDoc?.issuedDate)
        setIssuedBy(userDoc?.issuedBy ?: "")
        setValidUntilDate(userDoc?.expiredDate)
    }.build()

/**
 * If no Country dictionary entry matches the document's nationality, citizenship falls back to
 * IdNameApiModel.EMPTY instead of null.
 */
fun buildChildApiModel(
    child: ChildDomainModel,
    childDoc: ChildDocumentDomainModel,
    dict: List<DictionaryLangItem>,
): ChildApiModel =
    ChildApiModel(
        nameLatin = NameApiModel.builder {
            setFirstName(child.name)
            setLastName(child.surname)
            setPatronomyc(child.patronymic ?: "")
        },
        birthDate = child.birthDay,
        birthPlace = childDoc.getBirthPlace(),
        citizenship = buildCitizenship(childDoc, dict) ?: IdNameApiModel.EMPTY,
        gender = child.gender,
        identityDocument = buildDocumentApiModel(childDoc)
    )

/**
 * The when has no else branch, so the three document subtypes must cover ChildDocumentDomainModel;
 * adding a subtype requires a new branch here and in the two extension functions below.
 */
fun buildDocumentApiModel(
    childDoc: ChildDocumentDomainModel
) = when (childDoc) {
    is ChildBirthCertDomainModel -> DocumentApiModel.builder {
        setDocType(IdNameApiModel.BIRTH_CERT)
        setSeries(childDoc.serial ?: "")
        setNumber(childDoc.number)
        setIssueDate(childDoc.issueDate)
        setIssuedBy(childDoc.issuedBy)
        // Birth certificates carry no validity date, so it is always null here.
        setValidUntilDate(null)
    }

    is ChildOtherDocDomainModel -> DocumentApiModel.builder {
        setDocType(IdNameApiModel.OTHER_DUL)
        setSeries(childDoc.serial ?: "")
        setNumber(childDoc.number)
        setIssueDate(childDoc.issueDate)
        setIssuedBy(childDoc.issuedBy)
        setValidUntilDate(childDoc.validUntilDate)
    }

    is ChildPassportDomainModel -> DocumentApiModel.builder {
        setDocType(IdNameApiModel.FOREIGN_PASSPORT)
        setSeries(childDoc.serial ?: "")
        setNumber(childDoc.number)
        setIssueDate(childDoc.issueDate)
        setIssuedBy(childDoc.issuedBy)
        setValidUntilDate(childDoc.validUntilDate)
    }
}

/**
 * A null document or a null citizenship id gives null without searching the dictionary.
 */
fun buildCitizenship(
    userDoc: UserDocumentDomainModel?,
    dict: List<DictionaryLangItem>,
): IdNameApiModel? =
    userDoc?.citizenship?.let { buildCitizenship(it, dict) }

fun buildCitizenship(
    userDoc: ChildDocumentDomainModel?,
    dict: List<DictionaryLangItem>,
): IdNameApiModel? =
    userDoc?.getCitizenship()?.let { buildCitizenship(it, dict) }

/**
 * All rows that pass the filter share the same id, so groupBy forms at most one group. For
 * example, rows with id "5" in both "ru" and "en" merge into one model that has both names. If no
 * row matches, the result is null.
 */
fun buildCitizenship(
    citizenshipId: String,
    dict: List<DictionaryLangItem>
) =
    dict
        .filter { i -> i.elapItem == ElapItem.Country && i.id == citizenshipId }
        .groupBy { it.id }
        .mapNotNull { (_, items) -> buildIdNameApiModel(items) }
        .run { firstOrNull() }

/**
 * Several country ids may share a code3; each id gets its own model, and firstOrNull keeps the one
 * whose id appears first in dict.
 */
fun buildCitizenshipByCode(
    citizenshipCode: String?,
    dict: List<DictionaryLangItem>
) =
    dict
        .filter { i -> i.elapItem == ElapItem.Country && i.code3 == citizenshipCode }
        .groupBy { it.id }
        .mapNotNull { (_, items) -> buildIdNameApiModel(items) }
        .run { firstOrNull() }

fun ChildDocumentDomainModel.getCitizenship(): String? =
    when (this) {
        is ChildBirthCertDomainModel -> nationality
        is ChildOtherDocDomainModel -> nationality
        is ChildPassportDomainModel -> nationality
    }

fun ChildDocumentDomainModel.getBirthPlace(): String =
    when (this) {
        is ChildBirthCertDomainModel -> birthPlace
        is ChildOtherDocDomainModel -> birthPlace
        is ChildPassportDomainModel -> birthPlace
    }

/**
 * birthCountry is the first matching BirthCountry dictionary model, or null when elapList has no
 * such entry or the dictionary lacks its id.
 */
fun buildBirthPlace(
    userDoc: UserDocumentDomainModel?,
    elapList: List<Pair<ElapItem, String>>,
    dict: List<DictionaryLangItem>,
): BirthPlaceApiModel =
    BirthPlaceApiModel(
        birthCountry = buildIdNameApiModelList(elapList, dict, ElapItem.BirthCountry).firstOrNull(),
        birthPlace = userDoc?.birthPlace ?: "",
    )

/**
 * The result follows the order in which ids first appear in dict, not their order in elapList,
 * because groupBy keeps insertion order. Ids absent from dict are silently dropped.
 */
fun buildIdNameApiModelList(
    elapList: List<Pair<ElapItem, String>>,
    dict: List<DictionaryLangItem>,
    elapType: ElapItem,
) =
    elapList
        .filter { (type) -> type == elapType }
        .map { (_, value) -> value }
        .let { elapIds -> dict.filter { it.elapItem == elapType && it.id in elapIds } }
        .groupBy { it.id }
        .mapNotNull { (_, value) -> buildIdNameApiModel(value) }

/**
 * Only the first ExpressEntry pair is used. If its value does not convert to an express entry
 * type, the result is null.
 */
fun buildReasonApiModel(
    elapList: List<Pair<ElapItem, String>>,
): ReasonApiModel? =
    elapList
        .find { (type) -> type == ElapItem.ExpressEntry }
        ?.let { (_, value) -> value?.toExpressEntryType() }
        ?.let { ReasonApiModel(it, it.ruName()) }

/**
 * The reason is wrapped with an empty second list.
 */
fun buildExpressEntryApiModel(
    elapList: List<Pair<ElapItem, String>>,
): ExpressEntryApiModel? = buildReasonApiModel(elapList)?.let { ExpressEntryApiModel(it, emptyList()) }

/**
 * setId is called for each row, so the last row's id wins; callers pass groups that share one id.
 * Only "ru" and "en" titles are copied, other languages are ignored, and a repeated language keeps
 * its last title.
 */
fun buildIdNameApiModel(
    list: List<DictionaryLangItem>,
): IdNameApiModel? = if(list.isEmpty()) null else idNameApiModelBuilder {
    list.forEach {
        setId(it.id)
        if(it.lang == "ru")
            setName(it.title)
        if(it.lang == "en")
            setNameEn(it.title)
    }
}
