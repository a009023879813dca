/*
 * Lists the two alignments a form message can use: centered or normal.
 */
package idpoint.impl_window.common.form

enum class FormMessageAlignment {
    CENTER,
    NORMAL
}
