/*
 * Defines the closed set of user and lifecycle events for the order details screen, each one a
 * UiEvent. Actions without input are singleton objects, and events that need input carry it as
 * data-class fields. Because the type is sealed, a `when` over OrderDetailsEvent can be checked
 * for exhaustiveness without an else branch.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import android.os.Bundle
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base.UiEvent

/**
 * New events must be declared in this package and module. Any exhaustive `when` over this type
 * then fails to compile until it handles them.
 */
sealed class OrderDetailsEvent : UiEvent {
    data class OnInitEvent(val args: Bundle) : OrderDetailsEvent()
    object OnBack : OrderDetailsEvent()
    object OnLoadEvent : OrderDetailsEvent()
    object OnReloadEvent : OrderDetailsEvent()
    object OnStartDownloadInvoice : OrderDetailsEvent()
    object CheckQueue : OrderDetailsEvent()
    // отказаться от бумажной версии
    object RefusalPaperVersion : OrderDetailsEvent()
    // редактировать заявление
    object EditOrder : OrderDetailsEvent()
    object PrintMfc : OrderDetailsEvent()
    object ContinueFillOrder : OrderDetailsEvent()
    object PushOrder : OrderDetailsEvent()
    // использовать как черновик
    object UseAsDraft : OrderDetailsEvent()
    // отменить заявку
    object CancelOrder : OrderDetailsEvent()
    // отменить доставку
    object CancelDelivery : OrderDetailsEvent()
    // заархивировать заявку
    object ArchiveOrder : OrderDetailsEvent()
    // разархивировать заявку
    object UnarchiveOrder : OrderDetailsEvent()
    // оценить заявку
    object RateOrder : OrderDetailsEvent()
    object OpenOrder : OrderDetailsEvent()
    object OpenWelsatec : OrderDetailsEvent()
    object ContinueFillOrderOrRoute : OrderDetailsEvent()

    object MakeComplaint : OrderDetailsEvent()

    // записаться на прием
    data class MakeAppointment(
        val inviteToEqueueUrl: String? = null,
        val bookingEqueueUrl: String? = null,
    ) : OrderDetailsEvent()

    // оплатить
    object OnPayPayment : OrderDetailsEvent()

    // установить признак просмотренности
    data class OnReadEvent(val id: Long) : OrderDetailsEvent()

    /**
     * The rating is an unconstrained Int, and no range is enforced at this point.
     */
    data class RateOrderShort(val rating: Int) : OrderDetailsEvent()

    object OnAttachActions : OrderDetailsEvent()

    data class SendFilesToEmail(val statusItemId: Long) : OrderDetailsEvent()

    /**
     * Unlike OnAttachDownload, this event carries fileSize and has no fromMenu flag. In both
     * events mimeType is nullable, while every other field is required.
     */
    data class OnAttachClicked(
        val fileId: String,
        val fileName: String,
        val type: String,
        val mimeType: String?,
        val fileSize: Long?,
        val link: String,
    ) : OrderDetailsEvent()

    data class OnAttachDownload(
        val fileId: String,
        val fileName: String,
        val type: String,
        val mimeType: String?,
        val fromMenu: Boolean,
        val link: String,
    ) : OrderDetailsEvent()

    data class OnChangeTabEvent(val tab: OrderDetailsTab) : OrderDetailsEvent()

    object OnClickDepartmentCorrespondence : OrderDetailsEvent()

    object DataCopied : OrderDetailsEvent()
    object DataCopiedDate : OrderDetailsEvent()
    object DataCopiedTitle : OrderDetailsEvent()

    /**
     * Title and text are each nullable, so either may be absent.
     */
    data class OnClickStatusMoreDetails(val title: String?, val text: String?) : OrderDetailsEvent()

    data class ChangeIsArchive(val isArchive: Boolean) : OrderDetailsEvent()
    object OnErrorRequestPayVariants : OrderDetailsEvent()
    object OnErrorReportClick : OrderDetailsEvent()
    object OnErrorRepeatClick : OrderDetailsEvent()

    object SupportServiceClick : OrderDetailsEvent()
    object OpenServiceDetails : OrderDetailsEvent()
    object ConfirmIMRequest : OrderDetailsEvent()
    object RejectIMRequest : OrderDetailsEvent()
    object ShowMoreAboutIMComment : OrderDetailsEvent()
    data class OpenActiveAppointment(
        val code: String,
    ) : OrderDetailsEvent()

    /**
     * Being data objects, these print as their bare names in toString(), while the plain objects
     * above print their class name with a hash.
     */
    data object SignOsago : OrderDetailsEvent()
    data object CancelOsago : OrderDetailsEvent()
}
