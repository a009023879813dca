/*
 * Saves three kinds of values in PreferencesStorage as plain maps and lists of strings, numbers
 * and booleans, and reads them back: ListLife, IDPointWorkflowFilter and a list of IDPointGuide.
 * Each reader casts the stored value back field by field and returns null, or a caller's default,
 * when the stored shape doesn't match. Each set operator writes the map or list, and a null value
 * removes the key instead. Workflow states and types are stored as strings through explicit
 * two-way tables, so renaming an enum constant alone does not change the stored text.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

import iit.trustlib.kotlin.ListLife
import iit.trustlib.tool.PreferencesStorage

/**
 * Map keys for the ListLife fields; changing one makes values already stored unreadable, because
 * getListLife then returns null.
 */
private const val LIST_LIFE_LOADED_ITEMS_KEY = "LOADED_ITEMS"
private const val LIST_LIFE_ALL_LOADS_KEY = "ALL_LOADS"
private const val LIST_LIFE_RELOAD_TIME_KEY = "RELOAD_TIME"

/**
 * Returns null when the stored value is not a map, loadedItems is not an Int or allLoads is not a
 * Boolean. A missing or non-Long reload time does not fail the read and only gives a null
 * reloadTime.
 */
private fun PreferencesStorage.getListLife(key: String): ListLife? {
    val map = getValue(key) as? Map<*, *> ?: return null
    val loadedItems = map[LIST_LIFE_LOADED_ITEMS_KEY] as? Int ?: return null
    val allLoads = map[LIST_LIFE_ALL_LOADS_KEY] as? Boolean ?: return null
    // A stored reload time of 0 stands for "no reload time"
    val reloadTime = (map[LIST_LIFE_RELOAD_TIME_KEY] as? Long)?.takeIf { it != 0L }
    return ListLife(loadedItems, allLoads, reloadTime)
}

/**
 * Lets callers write storage[key, default]. An absent key and an unreadable entry both give
 * defaultValue.
 */
internal operator fun PreferencesStorage.get(key: String, defaultValue: ListLife): ListLife =
    getListLife(key) ?: defaultValue

/**
 * Backs storage[key] = value. A null reloadTime is written as 0L and read back as null, so a real
 * reload time of 0 also comes back as null.
 */
internal operator fun PreferencesStorage.set(key: String, value: ListLife?) {
    if (value != null) {
        val map = mapOf(
            LIST_LIFE_LOADED_ITEMS_KEY to value.loadedItems,
            LIST_LIFE_ALL_LOADS_KEY to value.allLoads,
            LIST_LIFE_RELOAD_TIME_KEY to (value.reloadTime ?: 0L)
        )
        // setValue takes the value first and the key second.
        setValue(map, key)
    } else {
        removeValue(key)
    }
}

/**
 * This when is an expression over the enum, so it must name every constant; a new constant fails
 * to compile until it gets a string here and a matching branch in the reverse function below.
 */
private fun IDPointWorkflowState.getSerializedValue(): String{
    return when(this){
        IDPointWorkflowState.START -> "START"
        IDPointWorkflowState.COMPLETE -> "COMPLETE"
        IDPointWorkflowState.CANCELED -> "CANCELED"
        IDPointWorkflowState.REJECT -> "REJECT"
        IDPointWorkflowState.ERROR -> "ERROR"
        IDPointWorkflowState.WAIT_SIGNATURE -> "WAIT_SIGNATURE"
        IDPointWorkflowState.SIGN_REJECTED -> "SIGN_REJECTED"
        IDPointWorkflowState.CERTIFICATE_ISSUE -> "CERTIFICATE_ISSUE"
        IDPointWorkflowState.ACTIVE -> "ACTIVE"
        IDPointWorkflowState.VALIDATION -> "VALIDATION"
        IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> "WAIT_CERTIFICATE_RECEIVE"
        IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> "WAIT_OPERATOR_CONFIRMATION"
        IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> "WAIT_CONSUMER_CONFIRMATION"
        IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> "WAIT_CONSUMER_IDENTIFICATION"
        IDPointWorkflowState.WAIT_SCAN_UPLOAD -> "WAIT_SCAN_UPLOAD"
        IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> "WAIT_EXTERNAL_REVIEW"
        IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> "PROCESSING_EXTERNAL_ACTIVITY"
        IDPointWorkflowState.WAIT_ORGANIZATION_INFO -> "WAIT_ORGANIZATION_INFO"
        IDPointWorkflowState.WAIT_PKCS10 -> "WAIT_PKCS10"
        IDPointWorkflowState.WAIT_SECRET_KEY -> "WAIT_SECRET_KEY"
        IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> "WAIT_REENCRYPTE_KEYS"
        IDPointWorkflowState.WAIT_DECRYPTION -> "WAIT_DECRYPTION"
    }
}

/**
 * Named like a constructor so call sites read IDPointWorkflowState(value). Any string not in the
 * table gives null, so this table must stay in step with getSerializedValue or a saved state will
 * read back as null.
 */
private fun IDPointWorkflowState(serializedValue: String): IDPointWorkflowState? {
    return when(serializedValue){
        "START" -> IDPointWorkflowState.START
        "COMPLETE" -> IDPointWorkflowState.COMPLETE
        "CANCELED" -> IDPointWorkflowState.CANCELED
        "REJECT" -> IDPointWorkflowState.REJECT
        "ERROR" -> IDPointWorkflowState.ERROR
        "WAIT_SIGNATURE" -> IDPointWorkflowState.WAIT_SIGNATURE
        "SIGN_REJECTED" -> IDPointWorkflowState.SIGN_REJECTED
        "CERTIFICATE_ISSUE" -> IDPointWorkflowState.CERTIFICATE_ISSUE
        "ACTIVE" -> IDPointWorkflowState.ACTIVE
        "VALIDATION" -> IDPointWorkflowState.VALIDATION
        "WAIT_CERTIFICATE_RECEIVE" -> IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE
        "WAIT_OPERATOR_CONFIRMATION" -> IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION
        "WAIT_CONSUMER_CONFIRMATION" -> IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION
        "WAIT_CONSUMER_IDENTIFICATION" -> IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION
        "WAIT_SCAN_UPLOAD" -> IDPointWorkflowState.WAIT_SCAN_UPLOAD
        "WAIT_EXTERNAL_REVIEW" -> IDPointWorkflowState.WAIT_EXTERNAL_REVIEW
        "PROCESSING_EXTERNAL_ACTIVITY" -> IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY
        "WAIT_ORGANIZATION_INFO" -> IDPointWorkflowState.WAIT_ORGANIZATION_INFO
        "WAIT_PKCS10" -> IDPointWorkflowState.WAIT_PKCS10
        "WAIT_SECRET_KEY" -> IDPointWorkflowState.WAIT_SECRET_KEY
        "WAIT_REENCRYPTE_KEYS" -> IDPointWorkflowState.WAIT_REENCRYPTE_KEYS
        "WAIT_DECRYPTION" -> IDPointWorkflowState.WAIT_DECRYPTION
        else -> null
    }
}

/**
 * Forward table for workflow types; the reverse table below must hold the same strings.
 */
private fun IDPointWorkflowType.getSerializedValue(): String{
    return when(this){
        IDPointWorkflowType.BLANK -> "BLANK"
        IDPointWorkflowType.UNIVERSAL -> "UNIVERSAL"
        IDPointWorkflowType.IDENTIFICATION -> "IDENTIFICATION"
        IDPointWorkflowType.CERTIFICATE_ISSUING -> "CERTIFICATE_ISSUING"
        IDPointWorkflowType.CERTIFICATE_REISSUING -> "CERTIFICATE_REISSUING"
        IDPointWorkflowType.DOCUMENT_SIGNING -> "DOCUMENT_SIGNING"
        IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> "TLS_CERTIFICATE_REISSUING"
        IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> "ORGANIZATION_INFORMATION_RECEIVING"
        IDPointWorkflowType.FILE_DECRYPTION -> "FILE_DECRYPTION"
        IDPointWorkflowType.EXTERNAL_ACTIVITY -> "EXTERNAL_ACTIVITY"
    }
}

/**
 * Unknown strings give null, and getWorkflowFilter drops those entries through mapNotNull.
 */
private fun IDPointWorkflowType(serializedValue: String): IDPointWorkflowType? {
    return when(serializedValue){
        "BLANK" -> IDPointWorkflowType.BLANK
        "UNIVERSAL" -> IDPointWorkflowType.UNIVERSAL
        "IDENTIFICATION" -> IDPointWorkflowType.IDENTIFICATION
        "CERTIFICATE_ISSUING" -> IDPointWorkflowType.CERTIFICATE_ISSUING
        "CERTIFICATE_REISSUING" -> IDPointWorkflowType.CERTIFICATE_REISSUING
        "DOCUMENT_SIGNING" -> IDPointWorkflowType.DOCUMENT_SIGNING
        "TLS_CERTIFICATE_REISSUING" -> IDPointWorkflowType.TLS_CERTIFICATE_REISSUING
        "ORGANIZATION_INFORMATION_RECEIVING" -> IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING
        "FILE_DECRYPTION" -> IDPointWorkflowType.FILE_DECRYPTION
        "EXTERNAL_ACTIVITY" -> IDPointWorkflowType.EXTERNAL_ACTIVITY
        else -> null
    }
}

/**
 * Keys inside the stored filter map; a field whose key is absent reads back as null or as an empty
 * list.
 */
private const val WORKFLOW_FILTER_STATE_KEY = "WORKFLOW_FILTER_STATE"
private const val WORKFLOW_FILTER_TYPE_KEY = "WORKFLOW_FILTER_TYPE"
private const val WORKFLOW_FILTER_PERIOD_FROM_KEY = "WORKFLOW_FILTER_PERIOD_FROM"
private const val WORKFLOW_FILTER_PERIOD_TO_KEY = "WORKFLOW_FILTER_PERIOD_TO"

/**
 * Returns null only when the stored value is not a map; otherwise every field falls back on its
 * own. The state is null when it is missing or unknown, and periods are null unless stored as
 * Long. The type list drops non-strings and unknown names, and it becomes empty when missing, e.g.
 * ["UNIVERSAL", "X", 5] reads as [UNIVERSAL].
 */
internal fun PreferencesStorage.getWorkflowFilter(key: String): IDPointWorkflowFilter? {
    val map = getValue(key) as? Map<*, *> ?: return null
    return IDPointWorkflowFilter(
        state = (map[WORKFLOW_FILTER_STATE_KEY] as? String)?.let { value -> IDPointWorkflowState(value) },
        type = (map[WORKFLOW_FILTER_TYPE_KEY] as? List<*>)?.filterIsInstance<String>()?.mapNotNull { value -> IDPointWorkflowType(value) }.orEmpty(),
        periodFrom = (map[WORKFLOW_FILTER_PERIOD_FROM_KEY] as? Long),
        periodTo = (map[WORKFLOW_FILTER_PERIOD_TO_KEY] as? Long),
    )
}

/**
 * Absent fields are left out of the map rather than stored as null. A filter with nothing set
 * still writes an empty map, which reads back as an empty filter rather than null.
 */
internal operator fun PreferencesStorage.set(key: String, value: IDPointWorkflowFilter?) {
    if (value != null) {
        setValue(
            buildMap<String, Any> {
                value.state?.let { state -> put(WORKFLOW_FILTER_STATE_KEY, state.getSerializedValue()) }
                // An empty type list is not written at all; the reader's orEmpty restores it as
                // empty.
                value.type.takeIf { it.isNotEmpty() }?.let { types -> put(WORKFLOW_FILTER_TYPE_KEY, types.map { it.getSerializedValue() }) }
                value.periodFrom?.let { periodFrom -> put(WORKFLOW_FILTER_PERIOD_FROM_KEY, periodFrom) }
                value.periodTo?.let { periodTo -> put(WORKFLOW_FILTER_PERIOD_TO_KEY, periodTo) }
            },
            key
        )
    } else {
        removeValue(key)
    }
}

private const val GUIDE_IDENTIFIER_KEY = "GUIDE_IDENTIFIER"
private const val GUIDE_TITLE_KEY = "GUIDE_TITLE"
private const val GUIDE_LINK_KEY = "GUIDE_LINK"

/**
 * Returns null when the stored value is not a list. Items that are not maps or lack a string
 * identifier are skipped rather than failing the whole list, while title and link may each be
 * null.
 */
internal fun PreferencesStorage.getGuideList(key: String): List<IDPointGuide>? {
    val list = getValue(key) as? List<*> ?: return null
    return list.mapNotNull { item ->
        val map = item as? Map<*, *> ?: return@mapNotNull null
        val identifier = map[GUIDE_IDENTIFIER_KEY] as? String ?: return@mapNotNull null
        val title = map[GUIDE_TITLE_KEY] as? String
        val link = map[GUIDE_LINK_KEY] as? String
        IDPointGuide(identifier, title, link)
    }
}

/**
 * Each guide becomes its own map, kept in list order; a null value removes the key.
 */
internal operator fun PreferencesStorage.set(key: String, value: List<IDPointGuide>?) {
    if (value != null) {
        setValue(
            value.map { guide ->
                buildMap {
                    put(GUIDE_IDENTIFIER_KEY, guide.identifier)
                    // A null title or link is left out of the map, and the reader's safe cast
                    // turns the missing key back into null.
                    guide.title?.let { put(GUIDE_TITLE_KEY, it) }
                    guide.link?.let { put(GUIDE_LINK_KEY, it) }
                }
            },
            key
        )
    } else {
        removeValue(key)
    }
}
