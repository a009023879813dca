/*
 * Builds action-item buttons through actionItemButtonOf. Each button pairs a label passed through
 * T with the matching icon property from Context_Action and the caller's handler, which is handed
 * on unchanged. Every call creates a new button and reads its icon property afresh, so the icon is
 * prepared again each time.
 */
package idpoint.impl_window.common.helper

import android.content.Context

import idpoint.impl_window.common.common.T

import iit.trustx.common.actionItemButtonOf

@Suppress("unused")
fun Context.infoAction(handler: ()->Unit) =
    actionItemButtonOf(T("Информация"),
        infoActionDrawable, handler)

@Suppress("unused")
fun Context.inviteAction(handler: ()->Unit) =
    actionItemButtonOf(T("Приглашение"),
        inviteActionDrawable, handler)

fun Context.refreshAction(handler: ()->Unit) =
    actionItemButtonOf(T("Обновить"),
        refreshActionDrawable, handler)

@Suppress("unused")
fun Context.settingsAction(handler: ()->Unit) =
    actionItemButtonOf(T("Информация"),
        settingsActionDrawable, handler)

@Suppress("unused")
fun Context.shareAction(handler: ()->Unit) =
    actionItemButtonOf(T("Поделиться"),
        shareActionDrawable, handler)

/**
 * The three flash actions differ only in label and icon; this code holds no logic for choosing
 * among them.
 */
@Suppress("unused")
fun Context.flashAutoAction(handler: ()->Unit) =
    actionItemButtonOf(T("Авто"),
        flashAutoActionDrawable, handler)

@Suppress("unused")
fun Context.flashOnAction(handler: ()->Unit) =
    actionItemButtonOf(T("Включено"),
        flashOnActionDrawable, handler)

@Suppress("unused")
fun Context.flashOffAction(handler: ()->Unit) =
    actionItemButtonOf(T("Выключено"),
        flashOffActionDrawable, handler)
