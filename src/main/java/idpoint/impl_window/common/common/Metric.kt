/*
 * Two layout sizes, NORMAL and WIDE, with fold choosing between two lazily built values and
 * constants giving spacing, picture and button dimensions for each size.
 */
package idpoint.impl_window.common.common

enum class Metric {
    NORMAL,
    WIDE
    ;

    /**
     * The value built for this metric: [normal] for NORMAL, [wide] for WIDE.
     */
    fun <T> fold(normal: () -> T, wide: () -> T): T = when (this) {
        // Only the lambda for the current constant runs, so the other value is never built.
        NORMAL -> normal()
        WIDE -> wide()
    }

    /**
     * Constants come in NORMAL and WIDE pairs meant to be picked with fold, for example fold({
     * LAYOUT_NORMAL_BUTTON_WIDTH }, { LAYOUT_WIDE_BUTTON_WIDTH }) gives 320f for NORMAL and 370f
     * for WIDE.
     */
    companion object {
        const val LAYOUT_NORMAL_SPACING_COMPACT_WIDTH = 4f
        const val LAYOUT_NORMAL_SPACING_COMPACT_HEIGHT = 2f

        const val LAYOUT_NORMAL_SPACING_REGULAR_WIDTH = 12f
        const val LAYOUT_NORMAL_SPACING_REGULAR_HEIGHT = 8f

        const val LAYOUT_NORMAL_SPACING_WIDE_WIDTH = 16f
        const val LAYOUT_NORMAL_SPACING_WIDE_HEIGHT = 14f

        /**
         * Picture sizes are square: 520 by 520 with scale 2 here, against 840 by 840 with scale 3
         * for WIDE.
         */
        const val LAYOUT_NORMAL_PICS_WIDTH = 520
        const val LAYOUT_NORMAL_PICS_HEIGHT = 520
        const val LAYOUT_NORMAL_PICS_SCALE = 2

        const val LAYOUT_WIDE_SPACING_COMPACT_WIDTH = 8f
        const val LAYOUT_WIDE_SPACING_COMPACT_HEIGHT = 3f

        const val LAYOUT_WIDE_SPACING_REGULAR_WIDTH = 16f
        const val LAYOUT_WIDE_SPACING_REGULAR_HEIGHT = 12f

        const val LAYOUT_WIDE_SPACING_WIDE_WIDTH = 22f
        const val LAYOUT_WIDE_SPACING_WIDE_HEIGHT = 20f

        const val LAYOUT_WIDE_PICS_WIDTH = 840
        const val LAYOUT_WIDE_PICS_HEIGHT = 840
        const val LAYOUT_WIDE_PICS_SCALE = 3

        const val LAYOUT_NORMAL_BUTTON_WIDTH = 320f
        const val LAYOUT_NORMAL_BUTTON_HEIGHT = 46f

        const val LAYOUT_WIDE_BUTTON_WIDTH = 370f
        const val LAYOUT_WIDE_BUTTON_HEIGHT = 54f
    }
}
