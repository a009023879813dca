/*
 * Shared string constants for the digital profile network layer, visible only inside this module,
 * including field keys and loading, deleted and success values.
 */
package ru.ixberix.migrant.feature.digitalprofile.network

/**
 * Keys for personal and document fields such as names, birth details, citizenship, series, number
 * and dates.
 */
internal const val GENDER = "gender"

internal const val BIRTH_DATE = "birthDate"

internal const val BIRTH_PLACE = "birthPlace"

internal const val FIRST_NAME = "firstName"

internal const val LAST_NAME = "lastName"

internal const val CITIZENSHIP = "citizenship"

internal const val MIDDLE_NAME = "middleName"

internal const val SERIES = "series"

internal const val NUMBER = "number"

internal const val ISSUE_DATE = "issueDate"

internal const val EXPIRED_DATE = "expiredDate"

internal const val ENTRY_DATE = "entryDate"

internal const val PLANNED_EXIT_DATE = "plannedExitDate"

internal const val ISSUER = "issuer"

internal const val PURPOSE_NAME = "purposeName"

internal const val LOADING_API = "loading"

internal const val DELETED_API = "deleted"

internal const val SUCCESS_API = "success"
