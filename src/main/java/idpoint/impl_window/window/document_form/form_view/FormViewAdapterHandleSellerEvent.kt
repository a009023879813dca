package idpoint.impl_window.window.document_form.form_view

/**
 * Adapts a FormView.Adapter to a two-argument function, passing the event and address unchanged to
 * handleSellerEvent.
 */
private class FormViewAdapterHandleSellerEvent(
    private val adapter: FormView.Adapter
) : (FormItemEvent, MutableAddress) -> Unit {
    override fun invoke(event: FormItemEvent, address: MutableAddress) {
        adapter.handleSellerEvent(event, address)
    }
}
