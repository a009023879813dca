/*
 * Declares how callers get an EsiaAuthView bound to a given Android Context.
 */
package ru.welsatec.container.engine.esia_auth

import android.content.Context
import iit.trustx.esia_auth.EsiaAuthView

interface WelsaTecAuthManager {

    fun createAuthView(context: Context): EsiaAuthView
}
