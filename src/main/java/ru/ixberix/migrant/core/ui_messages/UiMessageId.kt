/*
 * Wraps the message id string in a value class, which is usually unboxed at runtime.
 */
package ru.ixberix.migrant.core.ui_messages

import kotlin.jvm.JvmInline

@JvmInline
value class UiMessageId(val messageId: String)
