/*
 * Adds an index-based click callback to any text provider while returning its text unchanged. The
 * builder gathers per-index actions and a fallback, then folds them into one handler.
 */
package ru.obvera.utils.holders

import android.content.res.Resources

class ClickableTextHolder(
    val text: TextProvider,
    val handler: (index: Int) -> Unit
): TextProvider {

    override fun getText(resources: Resources) = text.getText(resources)

    class Builder(private val text: TextProvider) {
        private val handlers = mutableMapOf<Int, () -> Unit>()
        private var defaultHandler: ((Int) -> Unit)? = null

        fun index(index: Int, action: () -> Unit): Builder {
            handlers[index] = action
            return this
        }

        fun default(handler: (Int) -> Unit) {
            defaultHandler = handler
        }

        fun build(): ClickableTextHolder {
            // A mapped index runs only its own action; any other index goes to the default with
            // that index, or is ignored when none is set.
            return ClickableTextHolder(text) { index ->
                handlers[index]?.invoke() ?: defaultHandler?.invoke(index)
            }
        }
    }

    companion object {
        fun TextProvider.clickableText(block: Builder.() -> Unit) = ClickableTextHolder.Builder(this).apply(block).build()
    }

}
