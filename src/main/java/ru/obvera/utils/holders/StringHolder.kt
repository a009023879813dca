/*
 * Represents text as literal characters, a string resource or a plural resource, each resolved
 * against Resources; arguments that are themselves text providers are resolved first.
 */
package ru.obvera.utils.holders

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed interface StringHolder: TextProvider {
    data class Text(val text: CharSequence) : StringHolder {
        override fun getText(resources: Resources) = text
    }

    data class Resource(@StringRes val resId: Int, val args: List<Any> = emptyList()) : StringHolder {
        override fun getText(resources: Resources) = when {
            // Without args, getText keeps styling; with args, getString formats them, so a
            // StringHolder("Bob") argument is substituted as "Bob".
            args.isEmpty() -> resources.getText(resId)
            else -> resources.getString(resId, *args.map { if (it is TextProvider) it.getText(resources) else it }.toTypedArray())
        }
    }

    data class Plurals(@PluralsRes val resId: Int, val quantity: Int, val args: List<Any> = emptyList()) : StringHolder {
        override fun getText(resources: Resources) = when {
            // Quantity only picks the plural form, so a format placeholder for the count needs it
            // repeated in args.
            args.isEmpty() -> resources.getQuantityString(resId, quantity)
            else -> resources.getQuantityString(resId, quantity, *args.map { if (it is TextProvider) it.getText(resources) else it }.toTypedArray())
        }
    }
}
