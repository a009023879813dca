package ru.obvera.uikit.view

/**
 * Adds a TalkBack custom action label to the accessibility texts.
 */
interface CustomAccessibilityActionView: CustomAccessibilityView {
    /**
     * Текст действия для кастомного экшна в TalkBack
     */
    var accessibilityActionText: String?
}
