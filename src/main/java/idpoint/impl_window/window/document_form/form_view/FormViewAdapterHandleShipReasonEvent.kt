package idpoint.impl_window.window.document_form.form_view

/**
 * Adapts a FormView.Adapter to a two-argument function, passing shipReason and event unchanged to
 * handleShipReasonEvent.
 */
private class FormViewAdapterHandleShipReasonEvent(
    private val adapter: FormView.Adapter
) : (MutableShipReason, FormShipReasonEvent) -> Unit {
    override fun invoke(shipReason: MutableShipReason, event: FormShipReasonEvent) {
        adapter.handleShipReasonEvent(shipReason, event)
    }
}
