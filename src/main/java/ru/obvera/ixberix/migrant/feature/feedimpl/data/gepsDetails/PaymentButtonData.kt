package ru.obvera.ixberix.migrant.feature.feedimpl.data.gepsDetails

/**
 * @param price price of the service
 * @param originalPrice should be null if service doesn't have discount
 * */

class PaymentButtonData(
    val price: Double?,
    val originalPrice: Double?
)
