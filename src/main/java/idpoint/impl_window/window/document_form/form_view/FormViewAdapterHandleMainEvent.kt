package idpoint.impl_window.window.document_form.form_view

/**
 * Adapts a FormView.Adapter to a two-argument function, passing main and event unchanged to
 * handleMainEvent.
 */
private class FormViewAdapterHandleMainEvent(
    private val adapter: FormView.Adapter
) : (MutableMain, FormMainEvent) -> Unit {
    override fun invoke(main: MutableMain, event: FormMainEvent) {
        adapter.handleMainEvent(main, event)
    }
}
