package ru.obvera.uikit.view

/**
 * Views that supply their own TalkBack texts for click and selection.
 */
interface CustomAccessibilityView {
    /**
     * Текст для View, который будет задействован кликом
     */
    var accessibilityViewText: String?

    /**
     * Текст при выборе View в TalkBack
     */
    var accessibilityComponentText: String?
}
