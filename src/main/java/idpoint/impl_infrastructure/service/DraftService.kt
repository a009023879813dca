/*
 * DraftService keeps one draft form in preference storage as a nested map of plain values and
 * rebuilds it on every read. The setter turns the form into maps through the toSerializedValue
 * extensions, and the getter hands the stored map to Form(archive), which calls a matching factory
 * for each part. Every serializer and its factory must use the same keys and value types, because
 * any entry that is missing or has the wrong type is read back as null or a default and never
 * throws. Amounts round-trip as Long through getCent, dates as Int through toInt and toDay, and
 * enums as fixed string labels.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.DraftManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason
import idpoint.domain.edo.EdoTaxRate
import idpoint.domain.edo.EdoUnit
import idpoint.domain.idpoint.IDPointRole
import iit.trustlib.helper.toDay
import iit.trustlib.helper.toInt

/**
 * Service handling drafts.
 *
 * @property storage Instance of [idpoint.impl_infrastructure.driver.PreferenceStorageDriver] used internally for storing drafts.
 */
class DraftService(
    private val storage: PreferenceStorageDriver
) : Service, DraftManager {

    // INTERFACE -------------------------------------------------------------------------------------------------------------------
    override var documentForm: DraftManager.Form
        get() {
        // Each get reads storage again. If nothing is stored, or the value is not a map, a default
        // DraftManager.Form() is returned.
        return (storage.getValue("B2B_INVOICE_AND_DOP_2018") as? Map<*, *>)?.let { value -> Form(value) } ?: DraftManager.Form()
    }
        set(value) {
        // The key must match the one read in the getter.
        storage.setValue(value.toSerializedValue(), "B2B_INVOICE_AND_DOP_2018")
    }
    // INTERFACE -------------------------------------------------------------------------------------------------------------------
}

/**
 * Main, shipReason and price are always written, while a null customer or address is left out.
 * Form then reads that missing key back as null.
 */
private fun DraftManager.Form.toSerializedValue() = buildMap<String, Any> {
    put("main", main.toSerializedValue())
    put("shipReasonEnabled", shipReasonEnabled)
    put("shipReason", shipReason.toSerializedValue())
    // Each product becomes its own map, so the stored value is a list of maps.
    put("products", products.map(EdoFormProduct::toSerializedValue))
    put("price", price.toSerializedValue())
    customer?.let { put("customer", it.toSerializedValue()) }
    customerAddress?.let { put("customerAddress", it.toSerializedValue()) }
    sellerAddress?.let { put("sellerAddress", it.toSerializedValue()) }
}

/**
 * A missing products entry gives one empty product, but a stored empty list stays empty. Elements
 * that are not maps are dropped, so a stored list of a map and a string gives one product.
 */
internal fun Form(archive: Map<*, *>): DraftManager.Form {
    // Customer is set only when the nested map has a contractorId, because its factory returns
    // null otherwise.
    return DraftManager.Form(
        main = (archive["main"] as? Map<*, *>)?.let(::EdoFormMain) ?: EdoFormMain(),
        shipReasonEnabled = archive["shipReasonEnabled"] as? Boolean ?: false,
        shipReason = (archive["shipReason"] as? Map<*, *>)?.let(::EdoFormShipReason) ?: EdoFormShipReason(),
        products = (archive["products"] as? List<*>)?.let{ list -> list.filterIsInstance<Map<*, *>>().map(::EdoFormProduct) } ?: listOf(EdoFormProduct()),
        price = (archive["price"] as? Map<*, *>)?.let(::EdoFormPrice) ?: EdoFormPrice(),
        customer = (archive["customer"] as? Map<*, *>)?.let(::EdoContractorWithMainInfo),
        customerAddress = (archive["customerAddress"] as? Map<*, *>)?.let(::EdoFormAddress),
        sellerAddress = (archive["sellerAddress"] as? Map<*, *>)?.let(::EdoFormAddress),
    )
}

/**
 * Only non-null fields are written. The factory reads every key with a String cast, so a missing
 * key comes back as null and the address round-trips exactly.
 */
private fun EdoFormAddress.toSerializedValue() = buildMap<String, String> {
    zipCode?.let { put("zipCode", it) }
    regionCode?.let { put("regionCode", it) }
    district?.let { put("district", it) }
    city?.let { put("city", it) }
    locality?.let { put("locality", it) }
    street?.let { put("street", it) }
    building?.let { put("building", it) }
    corps?.let { put("corps", it) }
    apartment?.let { put("apartment", it) }
}

private fun EdoFormAddress(archive: Map<*, *>) = EdoFormAddress(
    zipCode = archive["zipCode"] as? String,
    regionCode = archive["regionCode"] as? String,
    district = archive["district"] as? String,
    city = archive["city"] as? String,
    locality = archive["locality"] as? String,
    street = archive["street"] as? String,
    building = archive["building"] as? String,
    corps = archive["corps"] as? String,
    apartment = archive["apartment"] as? String,
)

private fun EdoFormMain.toSerializedValue() = buildMap<String, Any> {
    number?.let { put("number", it) }
    // The date must come back from storage as an Int. Any other type makes the restored date null.
    date?.let { put("date", it.toInt()) }
}

private fun EdoFormMain(archive: Map<*, *>) = EdoFormMain(
    number = archive["number"] as? String,
    date = (archive["date"] as? Int)?.toDay(),
)

private fun EdoFormShipReason.toSerializedValue() = buildMap<String, Any> {
    name?.let { put("name", it) }
    number?.let { put("number", it) }
    date?.let { put("date", it.toInt()) }
    info?.let { put("info", it) }
    identifier?.let { put("identifier", it) }
}

private fun EdoFormShipReason(archive: Map<*, *>) = EdoFormShipReason(
    name = archive["name"] as? String,
    number = archive["number"] as? String,
    date = (archive["date"] as? Int)?.toDay(),
    info = archive["info"] as? String,
    identifier = archive["identifier"] as? String,
)

/**
 * Product fields that are null are left out, and each is restored as null on read.
 */
private fun EdoFormProduct.toSerializedValue() = buildMap<String, Any> {
    name?.let { put("name", it) }
    price?.let { put("price", it.toSerializedValue()) }
    count?.let { put("count", it) }
    // Only the unit code is kept. On restore, EdoUnit gets this code and null for its other two
    // arguments.
    unit?.let { put("unit", it.code) }
    excise?.let { put("excise", it.toSerializedValue()) }
    // The tax rate is stored as its text label, such as "20%", and parsed back by
    // EdoTaxRate(serializedValue).
    taxRate?.let { put("taxRate", it.serializedValue) }
    totalPrice?.let { put("totalPrice", it.toSerializedValue()) }
    totalPriceWithoutTax?.let { put("totalPriceWithoutTax", it.toSerializedValue()) }
    taxAmount?.let { put("taxAmount", it.toSerializedValue()) }
}

/**
 * Count is restored only when the stored value is a Double. Amounts go through getCent, which
 * accepts any Number.
 */
private fun EdoFormProduct(archive: Map<*, *>) = EdoFormProduct(
    name = archive["name"] as? String,
    price = archive.getCent("price"),
    count = archive["count"] as? Double,
    unit = (archive["unit"] as? String)?.let { EdoUnit(it, null, null) },
    excise = archive.getCent("excise"),
    taxRate = (archive["taxRate"] as? String)?.let(::EdoTaxRate),
    totalPrice = archive.getCent("totalPrice"),
    totalPriceWithoutTax = archive.getCent("totalPriceWithoutTax"),
    taxAmount = archive.getCent("taxAmount"),
)

private fun EdoFormPrice.toSerializedValue() = buildMap<String, Any> {
    totalPrice?.let { put("totalPrice", it.toSerializedValue()) }
    totalPriceWithoutTax?.let { put("totalPriceWithoutTax", it.toSerializedValue()) }
    taxAmount?.let { put("taxAmount", it.toSerializedValue()) }
}

private fun EdoFormPrice(archive: Map<*, *>) = EdoFormPrice(
    totalPrice = archive.getCent("totalPrice"),
    totalPriceWithoutTax = archive.getCent("totalPriceWithoutTax"),
    taxAmount = archive.getCent("taxAmount"),
)

/**
 * The contractorId is always written. On restore, the status is always ACTIVE, and a missing or
 * unknown role falls back to NATURAL_ENTITY.
 */
private fun EdoContractorWithMainInfo.toSerializedValue() = buildMap<String, Any> {
    put("contractorId", contractorId)
    put("role", mainInfo.role.serializedValue)
    mainInfo.name?.let { put("name", it) }
}

// Without a contractor id there is nothing to restore.
private fun EdoContractorWithMainInfo(archive: Map<*, *>): EdoContractorWithMainInfo? { return EdoContractorWithMainInfo(
    contractorId = archive["contractorId"] as? String ?: return null,
    mainInfo = EdoContractorMainInfo(
        EdoContractorDatedStatus(EdoContractorStatus.ACTIVE, null),
        (archive["role"] as? String)?.let(::IDPointRole) ?: IDPointRole.NATURAL_ENTITY,
        archive["name"] as? String,
        null,
        null,
        null,
    )
) }

/**
 * This mapping pairs with IDPointRole(serializedValue) below. A label changed on one side only
 * would restore that role as the fallback.
 */
private val IDPointRole.serializedValue: String get() = when (this) {
    IDPointRole.ENTREPRENEUR -> "ENTREPRENEUR"
    IDPointRole.FOREIGN_ORGANIZATION -> "FOREIGN_ORGANIZATION"
    IDPointRole.LEGAL_ENTITY -> "LEGAL_ENTITY"
    IDPointRole.NATURAL_ENTITY -> "NATURAL_ENTITY"
    IDPointRole.OFFICIAL -> "OFFICIAL"
}

/**
 * An unknown label returns null, and the caller then picks the default role.
 */
@Suppress("FunctionName")
private fun IDPointRole(serializedValue: String): IDPointRole? = when (serializedValue) {
    "LEGAL_ENTITY" -> IDPointRole.LEGAL_ENTITY
    "FOREIGN_ORGANIZATION" -> IDPointRole.FOREIGN_ORGANIZATION
    "OFFICIAL" -> IDPointRole.OFFICIAL
    "ENTREPRENEUR" -> IDPointRole.ENTREPRENEUR
    "NATURAL_ENTITY" -> IDPointRole.NATURAL_ENTITY
    else -> null
}

/**
 * Each rate has a fixed label, and the parser below must list the same strings.
 */
private val EdoTaxRate.serializedValue: String get() = when (this) {
    EdoTaxRate.PC0 -> "0%"
    EdoTaxRate.PC10 -> "10%"
    EdoTaxRate.PC18 -> "18%"
    EdoTaxRate.PC20 -> "20%"
    EdoTaxRate.R10_110 -> "10/110"
    EdoTaxRate.R18_118 -> "18/118"
    EdoTaxRate.R20_120 -> "20/120"
    EdoTaxRate.NO -> "NO"
    EdoTaxRate.CUSTOM -> "CUSTOM"
}

/**
 * An unknown label gives null, so that product is restored with no tax rate.
 */
@Suppress("FunctionName")
private fun EdoTaxRate(serializedValue: String) = when (serializedValue) {
    "0%" -> EdoTaxRate.PC0
    "NO" -> EdoTaxRate.NO
    "10%" -> EdoTaxRate.PC10
    "18%" -> EdoTaxRate.PC18
    "20%" -> EdoTaxRate.PC20
    "10/110" -> EdoTaxRate.R10_110
    "18/118" -> EdoTaxRate.R18_118
    "20/120" -> EdoTaxRate.R20_120
    "CUSTOM" -> EdoTaxRate.CUSTOM
    else -> null
}

/**
 * Any Number is accepted and truncated by toLong, so 12.9 becomes 12. The Long is then
 * reinterpreted as unsigned, which reverses ULong.toSerializedValue: 18446744073709551615u is
 * stored as -1L and read back unchanged.
 */
private fun Map<*, *>.getCent(key: String) = (this[key] as? Number)?.toLong()?.toULong()

// Amounts are stored as the raw 64-bit value.
private fun ULong.toSerializedValue() = toLong()
