/*
 * Extension helpers for Android views: one binds an A11yHolder label to a TextView, and three set
 * whether a view is exposed to accessibility services.
 */
package ru.ixberix.migrant.feature.auth.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun TextView.bindA11yLabel(label: A11yHolder?) {
    // A null label clears both the text and the content description.
    text = label?.text?.getText(resources)
    contentDescription = label?.contentDescription?.getText(resources)
}

/**
 * A ViewGroup hides its descendants by default; a plain view is only excluded itself.
 */
fun View.disableImportantForAccessibility(hideDescendants: Boolean = this is ViewGroup) {
    importantForAccessibility = if (hideDescendants) {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}

fun View.enableImportantForAccessibility(forceYes: Boolean = false) {
    importantForAccessibility = if (forceYes) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}

/**
 * Passing false restores AUTO rather than forcing YES.
 */
fun View.setAccessibilityHideDescendants(hideDescendants: Boolean) {
    when (hideDescendants) {
        true -> disableImportantForAccessibility(hideDescendants = true)
        false -> enableImportantForAccessibility()
    }
}
