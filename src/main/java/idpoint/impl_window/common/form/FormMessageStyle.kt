/*
 * Enumerates the six styles a form message can take, from alert to title.
 */
package idpoint.impl_window.common.form

enum class FormMessageStyle {
    ALERT,
    ANNOTATION,
    CAPTION,
    INFO,
    POINT,
    TITLE
}
