/*
 * Builds a masked display form of a phone number by keeping only its digits, dropping digits at
 * positions 4 to 8, and laying the rest into maskedPhoneTemplate.
 */
package idpoint.impl_window.common.helper

import iit.trustlib.helper.readinessForTemplate
import iit.trustlib.helper.templatedBy

@Suppress("UNUSED")
val String.Companion.maskedPhoneTemplate: String
    get() = "+X(XXX)*****XX"

@Suppress("UNUSED")
val CharSequence.maskedTemplatedPhoneNumber: CharSequence
    get() {
        val appendixTemplate = "+X (XXX) XXX-XX-XX"
        // Input that is not ready for the full unmasked template is returned unchanged.
        if (!readinessForTemplate(appendixTemplate)) {
            return this
        }
        var index = 0
        // For example, digits 12345678901 keep 1234 and 01, dropping 56789. That leaves six digits
        // for the six X slots of the masked template.
        val filteredPhone = filter { ch ->
            if (!ch.isDigit()) return@filter false
            // digits at positions 4..8 are hidden by the mask
            val masked = index in (4..8)
            index++
            !masked
        }
        return filteredPhone.templatedBy(String.maskedPhoneTemplate)
    }
