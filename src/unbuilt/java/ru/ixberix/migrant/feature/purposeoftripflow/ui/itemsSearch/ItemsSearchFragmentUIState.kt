package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch

/**
 * Case-sensitive match on the enum name. Unknown or empty text gives null.
 */
internal fun String.toRegistrationModeType(): RegistrationModeType? = RegistrationModeType.entries.find { it.name == this }
