/*
 * Text of a developer notice; isValid false marks a validation failure.
 */
package ru.obvera.analytics.dev

class DevMessage(val text: String, val isValid: Boolean = true)
