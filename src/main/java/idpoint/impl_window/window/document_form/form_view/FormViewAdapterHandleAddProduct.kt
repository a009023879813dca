package idpoint.impl_window.window.document_form.form_view

/**
 * Wraps a FormView.Adapter as a no-argument function that forwards each call to handleAddProduct.
 */
private class FormViewAdapterHandleAddProduct(
    private val adapter: FormView.Adapter
) : () -> Unit {
    override fun invoke() {
        adapter.handleAddProduct()
    }
}
