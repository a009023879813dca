/*
 * Adds a link-string click callback to any text provider while returning its text unchanged. The
 * builder gathers per-link actions and a fallback, then folds them into one handler.
 */
package ru.obvera.utils.holders

import android.content.res.Resources

class LinkableTextHolder(
    val text: TextProvider,
    val handler: (link: String) -> Unit
): TextProvider {

    override fun getText(resources: Resources) = text.getText(resources)

    class Builder(private val text: TextProvider) {
        private val handlers = mutableMapOf<String, () -> Unit>()
        private var defaultHandler: ((String) -> Unit)? = null

        fun link(link: String, action: () -> Unit): Builder {
            handlers[link] = action
            return this
        }

        fun default(handler: (String) -> Unit) {
            defaultHandler = handler
        }

        fun build(): LinkableTextHolder {
            // Links match exactly as map keys; a mapped link runs only its own action, while
            // others reach the default with the link, or are ignored without one.
            return LinkableTextHolder(text) { link ->
                handlers[link]?.invoke() ?: defaultHandler?.invoke(link)
            }
        }
    }

    companion object {
        fun TextProvider.linkableText(block: Builder.() -> Unit) = LinkableTextHolder.Builder(this).apply(block).build()
    }

}
