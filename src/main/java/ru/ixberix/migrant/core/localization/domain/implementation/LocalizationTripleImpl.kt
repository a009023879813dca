/*
 * Bundles three string-to-string maps behind LocalizationTriple; as a data class it gets
 * value-based equality and copy.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import ru.ixberix.migrant.core.localization.domain.interfaces.LocalizationTriple

internal data class LocalizationTripleImpl(override val actualLocalization: Map<String, String>,
                                  override val defaultLocalization: Map<String, String>,
                                  override val defaultLocalLocalization: Map<String, String>) : LocalizationTriple
