/*
 * Provides field-by-field mappers between the repository and manager draft form types, which the
 * draft repository uses in both directions. Each of the eight fields is copied by name, so a field
 * added to either form needs a matching line in both functions here. `formOf` is an extension on
 * the repository, so an implementation can call it without a qualifier.
 */
@file:JvmName("DraftRepositoryInteractorKt")

package idpoint.impl_interactor.repository

import idpoint.domain_interactor.repository.DraftRepository
import idpoint.domain_manager.DraftManager

internal fun DraftRepository.formOf(form: DraftManager.Form): DraftRepository.Form {
    return DraftRepository.Form(
        main = form.main,
        shipReasonEnabled = form.shipReasonEnabled,
        shipReason = form.shipReason,
        products = form.products,
        price = form.price,
        customer = form.customer,
        customerAddress = form.customerAddress,
        sellerAddress = form.sellerAddress
    )
}

internal fun DraftRepository.Form.toForm(): DraftManager.Form {
    return this.let { form ->
        DraftManager.Form(
            main = form.main,
            shipReasonEnabled = form.shipReasonEnabled,
            shipReason = form.shipReason,
            products = form.products,
            price = form.price,
            customer = form.customer,
            customerAddress = form.customerAddress,
            sellerAddress = form.sellerAddress
        )
    }
}
