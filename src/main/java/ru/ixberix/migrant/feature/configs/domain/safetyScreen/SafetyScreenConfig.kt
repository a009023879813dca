/*
 * Holds the safety screen's optional title and text, null by default.
 */
package ru.ixberix.migrant.feature.configs.domain.safetyScreen

class SafetyScreenConfig(
    val title: String? = null,
    val text: String? = null
)
