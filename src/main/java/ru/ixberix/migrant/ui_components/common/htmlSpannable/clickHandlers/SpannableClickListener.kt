/*
 * Marker supertype that CustomSpannableTags checks against each tag's required listener type.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers

interface SpannableClickListener
