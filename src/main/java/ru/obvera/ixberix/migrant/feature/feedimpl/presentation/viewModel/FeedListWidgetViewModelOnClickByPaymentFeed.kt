package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Обработка нажатия на фид с платежом
 */
private suspend fun CoroutineScope.onClickByPaymentFeed() = Unit
