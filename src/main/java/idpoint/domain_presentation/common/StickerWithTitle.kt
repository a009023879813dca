/*
 * Pairs a Sticker with a title; equality compares both fields.
 */
package idpoint.domain_presentation.common

data class StickerWithTitle(val sticker: Sticker, val title: String)
