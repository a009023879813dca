package idpoint.impl_window.window.document_form.form_view

/**
 * Adapts a FormView.Adapter to a two-argument function, passing product and event unchanged to
 * handleProductEvent.
 */
private class FormViewAdapterHandleProductEvent(
    private val adapter: FormView.Adapter,
) : (MutableProduct, FormProductEvent) -> Unit {
    override fun invoke(product: MutableProduct, event: FormProductEvent) {
        adapter.handleProductEvent(product, event)
    }
}
