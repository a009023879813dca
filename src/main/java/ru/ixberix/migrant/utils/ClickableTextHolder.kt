/*
 * Pairs a TextProvider with a click handler that receives an integer index, while the text itself
 * is passed through unchanged. The Builder, usually reached through the clickableText extension,
 * collects index-to-action entries, and build folds them into that single handler.
 */
package ru.ixberix.migrant.utils

import android.content.res.Resources

class ClickableTextHolder(val text: TextProvider, val handler: (index: Int) -> Unit) : TextProvider {

    override fun getText(resources: Resources): CharSequence = text.getText(resources)

    class Builder(private val text: TextProvider) {
        private val handlers = mutableMapOf<Int, () -> Unit>()

        fun index(index: Int, action: () -> Unit): Builder {
            handlers[index] = action
            return this
        }

        fun build(): ClickableTextHolder {
            // An index with no registered action does nothing; registering the same index twice
            // keeps only the last action.
            return ClickableTextHolder(text) { index -> handlers[index]?.invoke() }
        }
    }

    companion object {
        fun TextProvider.clickableText(block: Builder.() -> Unit): ClickableTextHolder {
            return Builder(this).apply(block).build()
        }
    }
}
