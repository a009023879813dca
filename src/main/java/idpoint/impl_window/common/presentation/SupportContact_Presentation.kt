/*
 * Turns a domain SupportContact into a SupportContactPresentation, copying the link and taking the
 * description from the contact type; the title comes from the type only when the contact has none.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain_presentation.common.SupportContact
import idpoint.domain_presentation.common.SupportContactType
import idpoint.impl_window.common.common.T

/**
 * For example, a PHONE contact with a null title gets both its title and its description from the
 * lookups below.
 */
fun SupportContact.toPresentation() = SupportContactPresentation(
    title = title ?: type.toReadableTitle(),
    description = type.toReadableDescription(),
    link = link,
)

/**
 * Exhaustive when with no else, so a new SupportContactType value fails to compile until it gets a
 * text; EMAIL and FEEDBACK share one description.
 */
private fun SupportContactType.toReadableDescription(): String =
    when (this) {
        SupportContactType.EMAIL -> T("Служба поддержки")
        SupportContactType.FEEDBACK -> T("Служба поддержки")
        SupportContactType.PHONE -> T("Телефон")
        SupportContactType.WEB_SITE -> T("Веб-сайт")
    }

private fun SupportContactType.toReadableTitle(): String =
    when (this) {
        SupportContactType.EMAIL -> T("написать")
        SupportContactType.FEEDBACK -> T("направить обращение")
        SupportContactType.PHONE -> T("позвонить")
        SupportContactType.WEB_SITE -> T("открыть")
    }
