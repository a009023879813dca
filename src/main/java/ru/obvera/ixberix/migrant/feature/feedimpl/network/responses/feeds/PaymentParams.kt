package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

/**
 * Обьект отвечающий за УИН в информации об услуге(заявки)
 */
data class PaymentParams(
    val uin: String?
)
