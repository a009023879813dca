package idpoint.domain_presentation.common

/**
 * Status marks shown for items, paired with a title by StickerWithTitle.
 */
enum class Sticker {

    /**
     * Blank.
     */
    BLANK,

    /**
     * Cancelled.
     */
    CANCEL,

    /**
     * Disabled.
     */
    DISABLE,

    /**
     * In progress.
     */
    PROGRESS,

    /**
     * Ready.
     */
    READY,

    /**
     * Failed.
     */
    FAILURE,

    /**
     * Is waiting.
     */
    WAIT
}
