/*
 * Declares a single nullable ApiError source that response models can expose.
 */
package ru.ixberix.migrant.data.profile.model.errors

import ru.ixberix.migrant.core.network.error.ApiError

interface ApiErrorProvider {
    val apiError: ApiError?
}
