package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.mvi.IMviItem

/**
 * Объект данных - нижний блок с данными по заявлению.
 * @property orderNumber номер заказа.
 * @property serviceDescription описание услуги.
 */
data class BasementItem(
    val orderNumber: String = "",
    val serviceDescription: String = "",
): IMviItem {

    /**
     * Every BasementItem returns the same id, taken from its item type.
     */
    override val id: Long
        get() = OrderDetailsItemType.BASEMENT.id.toLong()

    override val typeId: Int
        get() = OrderDetailsItemType.BASEMENT.id

    override fun areContentsTheSame(item: IMviItem): Boolean {
        // A different item type never counts as equal content.
        if (item !is BasementItem) {
            return false
        }

        return orderNumber == item.orderNumber
                && serviceDescription == item.serviceDescription
    }

}
