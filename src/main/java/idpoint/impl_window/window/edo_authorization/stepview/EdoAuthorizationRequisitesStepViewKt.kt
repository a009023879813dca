@file:JvmName("EdoAuthorizationRequisitesStepViewKt")

package idpoint.impl_window.window.edo_authorization.stepview

/**
 * Заменяет звездочками символы между первым символом и '@'
 * (или последним символом, если '@' нет).
 */
internal fun String.toMaskedEmail(): String {

    // Without '@' the last character stays visible: "abcd" becomes "a**d".
    val atIndex = this.indexOf('@').takeIf { it >= 0 } ?: this.lastIndex

    // Strings of up to two characters, including empty, stay unchanged.
    if (1 >= atIndex)
        return this

    val starsQuantity = atIndex - 1

    return this.replaceRange(
        1, atIndex,
        CharArray(starsQuantity) { '*' }.let(::String)
    )
}
