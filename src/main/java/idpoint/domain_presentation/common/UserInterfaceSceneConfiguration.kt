package idpoint.domain_presentation.common

enum class UserInterfaceSceneConfiguration {

    /**
     * Tasks sort.
     */
    CALENDAR,

    /**
     * Hierarchical system navigation.
     */
    HIERARCHICAL,

    /**
     * Organizer.
     */
    ORGANIZER,

    /**
     * Panels.
     */
    PANELS,

    /**
     * Plain tabular system navigation.
     */
    PLAIN;

    /**
     * Default is PLAIN, whose workflows root is Entity.Tasks and which has no contractors root.
     */
    companion object {

        /**
         * Default configuration.
         */
        val default: UserInterfaceSceneConfiguration
            get() = PLAIN
    }
}
