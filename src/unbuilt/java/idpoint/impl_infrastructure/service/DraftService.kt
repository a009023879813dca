package idpoint.impl_infrastructure.service

import idpoint.domain_manager.DraftManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver

/**
 * Service handling drafts.
 *
 * @property storage Instance of [idpoint.impl_infrastructure.driver.PreferenceStorageDriver] used internally for storing drafts.
 */
class DraftService(
    private val storage: PreferenceStorageDriver
) : Service, DraftManager {

    // INTERFACE -------------------------------------------------------------------------------------------------------------------
    override fun getDocumentForm(): DraftManager.Form {
        // A missing value or a non-map value yields an empty default form.
        return (storage.getValue("B2B_INVOICE_AND_DOP_2018") as? Map<*, *>)?.let { value -> Form(value) } ?: DraftManager.Form()
    }

    override fun setDocumentForm(value: DraftManager.Form) {
        // The key must match the one read in getDocumentForm.
        storage.setValue(value.toSerializedValue(), "B2B_INVOICE_AND_DOP_2018")
    }
    // INTERFACE -------------------------------------------------------------------------------------------------------------------
}
