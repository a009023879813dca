/*
 * Builds each EsiaAuthView from the given Context and the one HTTPClient injected at construction,
 * so every view created here shares that client.
 */
package ru.welsatec.container.engine.esia_auth

import android.content.Context
import iit.trustlib.web.HTTPClient
import iit.trustx.esia_auth.EsiaAuthView

internal class WelsaTecAuthManagerImpl(
    private val transferClient: HTTPClient
) : WelsaTecAuthManager {

    override fun createAuthView(context: Context): EsiaAuthView {
        return EsiaAuthView(context, transferClient)
    }
}
