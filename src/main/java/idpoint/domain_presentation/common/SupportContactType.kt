package idpoint.domain_presentation.common

/**
 * Kind of channel a SupportContact link leads to.
 */
enum class SupportContactType {

    /**
     * Email.
     */
    EMAIL,

    /**
     * Through application.
     */
    FEEDBACK,

    /**
     * Phone.
     */
    PHONE,

    /**
     * Through web site.
     */
    WEB_SITE
}
