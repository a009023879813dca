/*
 * Reads raw form parts (address, bank, contact, name, region, unit) into domain values and writes
 * a filled EdoForm back out as a nested request map. EdoForm.toParams is the entry point for the
 * outgoing direction; it calls a private toParams for each part, and each of those adds a key only
 * when its value is set instead of sending nulls. Amounts and dates pass through the two
 * toApiValue helpers at the end, which turn them into strings.
 */
package idpoint.datasource_request.api

import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoDocumentType
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormBank
import idpoint.domain.edo.EdoFormContact
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason
import idpoint.domain.edo.EdoFullName
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain.edo.edoName
import idpoint.domain.edo.value
import idpoint.domain.idpoint.IDPointRole

import iit.trustlib.kotlin.Day

/**
 * The raw key "areaCode" fills regionCode; every other field keeps its own key name.
 */
internal fun EdoFormAddress(
    raw: Any?,
): EdoFormAddress = EdoFormAddress(
    zipCode = raw.getNonEmptyString(key = "zipCode"),
    regionCode = raw.getNonEmptyString(key = "areaCode"),
    district = raw.getNonEmptyString(key = "district"),
    city = raw.getNonEmptyString(key = "city"),
    locality = raw.getNonEmptyString(key = "locality"),
    street = raw.getNonEmptyString(key = "street"),
    building = raw.getNonEmptyString(key = "building"),
    corps = raw.getNonEmptyString(key = "corps"),
    apartment = raw.getNonEmptyString(key = "apartment"),
)

/**
 * The raw key "ks" fills cs.
 */
internal fun EdoFormBank(
    raw: Any?,
): EdoFormBank = EdoFormBank(
    name = raw.getNonEmptyString(key = "bank"),
    bik = raw.getNonEmptyString(key = "bik"),
    cs = raw.getNonEmptyString(key = "ks"),
    rs = raw.getNonEmptyString(key = "rs"),
)

internal fun EdoFormContact(
    raw: Any?,
): EdoFormContact = EdoFormContact(
    phone = raw.getNonEmptyString(key = "phone"),
    email = raw.getNonEmptyString(key = "email"),
)

internal fun EdoFullName(
    raw: Any?,
): EdoFullName = EdoFullName(
    firstName = raw.getNonEmptyString(key = "firstName"),
    lastName = raw.getNonEmptyString(key = "lastName"),
    middleName = raw.getNonEmptyString(key = "middleName"),
)

/**
 * Null when "value" is missing; title is optional.
 */
internal fun EdoRegion(
    raw: Any?,
): EdoRegion? = raw.getString(key = "value")
    ?.let {
        EdoRegion(
            code = it,
            name = raw.getString(key = "title"),
        )
    }

/**
 * Null without a code. The raw "name" becomes shortName and "national" becomes name.
 */
internal fun EdoUnit(
    raw: Any?,
): EdoUnit? = raw.getString(key = "code")
    ?.let {
        EdoUnit(
            code = it,
            shortName = raw.getString(key = "name"),
            name = raw.getString(key = "national"),
        )
    }

/**
 * First builds the svSchFakt part: number and date only when set, both parties, and fixed
 * currency, shipper and additional-info entries. It then nests that part in a request envelope
 * addressed to the customer's contractorId.
 */
internal fun EdoForm.toParams(): Any = buildMap<String, Any> {
    main.number?.let { put(key = "number", it) }
    main.date?.let { put(key = "date", it.toApiValue()) }
    put(key = "customer", customer.fullInfo.toParams())
    put(key = "seller", seller.toParams())
    put(key = "currencyCode", "643")
    put(key = "shipper", mapOf("same" to false))
    put(key = "additionalInfo", mapOf("currency" to "Российский рубль"))
}.let {
    // The document name comes from EdoDocumentType.B2B_INVOICE_AND_DOP_2018 and "function" is
    // fixed. Without a shipReason a fixed default name is sent as the basis, so osnPer is always
    // present.
    mapOf(
        "contractorRecipient" to customer.contractorId,
        "file" to mapOf("document" to mapOf(
            "name" to (EdoDocumentType.B2B_INVOICE_AND_DOP_2018.edoName as Any),
            "svSchFakt" to it,
            "svProdPer" to mapOf("svPer" to mapOf("osnPer" to (shipReason?.toParams()
                    ?: mapOf("name" to "Без документа-основания") as Any)
            )
            ),
            "tablePart" to mapOf(
                "productInfo" to products.map {
                    it.toParams() as Any
                },
                "total" to price.toParams(),
            ),
            "function" to "ДОП",
        )),
    )
}

/**
 * idSv holds exactly one entry chosen by role. Legal entities and foreign organizations get
 * legalEntity with inn, kpp and name. Entrepreneurs, natural entities and officials get
 * naturalEntity with inn and the fio map. Address, bank and contact are sent only when set.
 */
private fun EdoContractorFullInfo.toParams(): Any = buildMap<String, Any> {
    address?.let { put(key = "address", it.toParams()) }
    bank?.let { put(key = "bankDetails", it.toParams())  }
    contact?.let { put(key = "contact", it.toParams())  }
    put(key = "idSv", role.let { role -> mapOf(
        when(role) {
            IDPointRole.LEGAL_ENTITY,
            IDPointRole.FOREIGN_ORGANIZATION -> "legalEntity" to buildMap<String, Any> {
                inn?.let { put(key = "inn", it) }
                kpp?.let { put(key = "kpp", it) }
                name?.let { put(key = "name", it) }
            }
            IDPointRole.ENTREPRENEUR,
            IDPointRole.NATURAL_ENTITY,
            IDPointRole.OFFICIAL -> "naturalEntity" to buildMap<String, Any> {
                inn?.let { put(key = "inn", it) }
                fullName?.let { put(key = "fio", it.toParams()) }
            }
        }
    )})
}

/**
 * Nests the set fields under addressRF, sending regionCode under the key "region".
 */
private fun EdoFormAddress.toParams(): Any = mapOf("addressRF" to buildMap {
    zipCode?.let { put(key = "zipCode", it) }
    regionCode?.let { put(key = "region", it) }
    city?.let { put(key = "city", it) }
    locality?.let { put(key = "locality", it) }
    street?.let { put(key = "street", it) }
    building?.let { put(key = "building", it) }
    corps?.let { put(key = "corps", it) }
    apartment?.let { put(key = "apartment", it) }
})

/**
 * bankInfo is always sent, even when empty. Inside it, cs goes under "account", while rs goes
 * under a separate top-level "account" key.
 */
private fun EdoFormBank.toParams(): Any = buildMap<String, Any> {
    put(key = "bankInfo", buildMap {
        name?.let { put(key = "name", it) }
        bik?.let { put(key = "bik", it) }
        cs?.let { put(key = "account", it) }
    })
    rs?.let { put(key = "account", it) }
}

private fun EdoFormContact.toParams(): Any = buildMap {
    phone?.let { put(key = "phone", it) }
    email?.let { put(key = "email", it) }
}

/**
 * Amounts go through ULong.toApiValue, so 12345 becomes "123.45" and 5 becomes "0.05".
 */
private fun EdoFormPrice.toParams(): Any = buildMap {
    totalPriceWithoutTax?.let { put(key = "totalPriceWithoutTax", it.toApiValue()) }
    totalPrice?.let { put(key = "totalPrice", it.toApiValue()) }
    taxAmount?.let { put(key = "taxAmount", it.toApiValue()) }
}

/**
 * Only the unit's code and shortName are sent. The tax rate is sent twice, once as its edoName and
 * once as its value.
 */
private fun EdoFormProduct.toParams(): Any = buildMap<String, Any> {
    name?.let { put(key = "name", it) }
    price?.let { put(key = "price", it.toApiValue()) }
    count?.let { put(key = "count", it) }
    unit?.code?.let { put(key = "unitCode", it) }
    unit?.shortName?.let { put(key = "unitName", it) }
    excise?.let { put(key = "excise", it.toApiValue()) }
    taxRate?.edoName?.let { put(key = "taxRate", it) }
    taxRate?.value?.let { put(key = "taxRateValue", it) }
    totalPrice?.let { put(key = "totalPrice", it.toApiValue()) }
    totalPriceWithoutTax?.let { put(key = "totalPriceWithoutTax", it.toApiValue()) }
    taxAmount?.let { put(key = "taxAmount", it.toApiValue()) }
}

private fun EdoFormShipReason.toParams(): Any = buildMap {
    name?.let { put(key = "name", it) }
    number?.let { put(key = "number", it) }
    date?.let { put(key = "date", it.toApiValue()) }
    info?.let { put(key = "additionalInfo", it) }
    identifier?.let { put(key = "identifier", it) }
}

private fun EdoFullName.toParams(): Any = buildMap {
    firstName?.let { put(key = "firstName", it) }
    lastName?.let { put(key = "lastName", it) }
    middleName?.let { put(key = "middleName", it) }
}

/**
 * Day and month are zero-padded to two digits and the year is written as is, joined with dots.
 */
private fun Day.toApiValue(): String = String.format("%02d.%02d.%d", day, month, year)

// Amount in hundredths, written with two decimal places
private fun ULong.toApiValue() = "${this / 100u}.${(this % 100u).toInt().toString().padStart(2, '0')}"
