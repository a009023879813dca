package ru.ixberix.migrant.core.disclaimers.domain.interactors

/**
 * Result of checking disclaimers.
 */
sealed interface CheckDisclaimersResult {

    /**
     * Active disclaimer.
     *
     * @property id Id disclaimer.
     * @property title Title disclaimer.
     * @property description Description disclaimer.
     * @property img Disclaimer image.
     * @property buttonText Button title.
     * @property buttonLink Button link.
     * @property closable Closable status.
     */
    data class Disclaimer(
        val id: Int,
        val title: String,
        val description: String,
        val img: String? = null,
        val buttonText: String? = null,
        val buttonLink: String? = null,
        val closable: Boolean = false
    ) : CheckDisclaimersResult

    /**
     * There are no active disclaimers.
     */
    object NoDisclaimers : CheckDisclaimersResult
}
