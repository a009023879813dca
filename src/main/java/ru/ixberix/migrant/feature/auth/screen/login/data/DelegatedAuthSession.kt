/*
 * Pairs client session info with an esiaUrl string as read-only values.
 */
package ru.ixberix.migrant.feature.auth.screen.login.data

import com.dalbetix.android.data.network.model.ClientSessionInfo

class DelegatedAuthSession(
    val clientInfo: ClientSessionInfo,
    val esiaUrl: String,
)
