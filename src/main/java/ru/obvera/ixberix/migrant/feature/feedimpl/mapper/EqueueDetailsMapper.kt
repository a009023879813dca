/*
 * Builds a plain-text summary of an electronic queue booking for sharing. Each field that is
 * present and passes its check becomes a block: a localized heading, a newline, then the value.
 * Blocks are joined by a blank line and always appear in the fixed order of the statements. A null
 * response or a null equeueDetail gives an empty string. The date block has no leading separator,
 * so when dateEvent is null the text starts with "\n\n".
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.mapper

import android.content.Context
import androidx.core.text.HtmlCompat
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.utils.extensions.formatDateByPattern
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.EqueueDetailsResponse

object EqueueDetailsMapper {

    /**
     * Separates a heading from its value; blocks themselves are separated by the literal "\n\n",
     * which is two of these.
     */
    const val NEW_LINE = "\n"

    /**
     * Each block is guarded on its own, so a missing field drops only its own heading and value.
     */
    fun EqueueDetailsResponse?.toShareText(context: Context) = buildString {
        this@toShareText?.equeueDetail?.dateEvent?.let { dateEvent ->
            append(context.getString(R.string.equeue_title))
            append(NEW_LINE)
            // The raw dateEvent and this pattern are both passed to formatDateByPattern; the "в"
            // between the date and the time is literal text inside the pattern.
            append(formatDateByPattern(dateEvent, "dd MMMM в HH:mm"))
        }
        // isNotBlank skips a service name made only of spaces. The hall, window, referral and
        // patient checks below use isNotEmpty, so a value of spaces still adds those blocks.
        this@toShareText?.equeueDetail?.equeueServiceName?.takeIf { it.isNotBlank() }?.let {
            append("\n\n")
            append(context.getString(R.string.equeue_service))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.equeueServiceName.orEmpty())
        }
        this@toShareText?.equeueDetail?.pincode?.takeIf { it.isNotBlank() }?.let {
            append("\n\n")
            append(context.getString(R.string.equeue_pincode))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.pincode)
        }
        // Address, organization name and description have no content check; an empty but non-null
        // value still adds its heading with an empty line under it.
        this@toShareText?.equeueDetail?.address?.let { address ->
            append("\n\n")
            append(context.getString(R.string.equeue_state_organization_address))
            append(NEW_LINE)
            append(address)
        }
        this@toShareText?.equeueDetail?.nameStateOrganization?.let { name ->
            append("\n\n")
            append(context.getString(R.string.equeue_state_organization))
            append(NEW_LINE)
            append(name)
        }
        this@toShareText?.equeueDetail?.description?.let { description ->
            append("\n\n")
            append(context.getString(R.string.equeue_comment))
            append(NEW_LINE)
            // The description holds HTML, so it is converted in legacy mode first; only the
            // resulting text is appended, not the tags.
            append(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        this@toShareText?.equeueDetail?.selectedHall?.takeIf { it.isNotEmpty() }?.let { name ->
            append("\n\n")
            append(context.getString(R.string.equeue_hall))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.selectedHall)
        }
        this@toShareText?.equeueDetail?.hallAddress?.takeIf { it.isNotEmpty() }?.let { hallAddress ->
            append("\n\n")
            append(context.getString(R.string.equeue_hall_address))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.hallAddress)
        }
        this@toShareText?.equeueDetail?.window?.takeIf { it.isNotEmpty() }?.let { window ->
            append("\n\n")
            append(context.getString(R.string.equeue_window))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.window)
        }
        this@toShareText?.equeueDetail?.referral?.takeIf { it.isNotEmpty() }?.let { referral ->
            append("\n\n")
            append(context.getString(R.string.equeue_referral))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.referral)
        }
        // The order number comes from data, not from equeueDetail, and is written with toString.
        this@toShareText?.data?.orderId?.let { number ->
            append("\n\n")
            append(context.getString(R.string.equeue_number_text))
            append(NEW_LINE)
            append(this@toShareText?.data?.orderId.toString())
        }
        // Shown when at least one of doctor and doctorName is non-empty. For example, doctor
        // "Therapist" with an empty doctorName still adds the block, and both values go into the
        // equeue_doctor_f format string.
        if (!(this@toShareText?.equeueDetail?.doctor.isNullOrEmpty() &&
                this@toShareText?.equeueDetail?.doctorName.isNullOrEmpty())
        ) {
            append("\n\n")
            append(context.getString(R.string.equeue_doctor_title))
            append(NEW_LINE)
            append(
                context.getString(
                    R.string.equeue_doctor_f,
                    this@toShareText?.equeueDetail?.doctor,
                    this@toShareText?.equeueDetail?.doctorName
                )
            )
        }
        this@toShareText?.equeueDetail?.pacientName?.takeIf { it.isNotEmpty() }?.let { pacientName ->
            append("\n\n")
            append(context.getString(R.string.equeue_pacient))
            append(NEW_LINE)
            append(this@toShareText?.equeueDetail?.pacientName)
        }
    }
}
