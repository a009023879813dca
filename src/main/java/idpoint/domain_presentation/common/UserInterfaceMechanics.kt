package idpoint.domain_presentation.common

/**
 * Document flow variants the user interface can work with.
 */
enum class UserInterfaceMechanics {

    /**
     * Enterprise document flow.
     */
    EDO,

    /**
     * Related application document flow.
     */
    EMBEDDED,

    /**
     * Federal tax service.
     */
    FNS,

    /**
     * Real time document flow.
     */
    RTL,

    /**
     * Standard document flow.
     */
    STANDARD
}
