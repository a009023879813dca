/*
 * Each property gives the icon for one toolbar or flash action by passing a drawable resource id
 * to prepareActionDrawable. Being a getter, it builds the icon again on every read, and nothing is
 * cached here.
 */
package idpoint.impl_window.common.helper

import android.content.Context

import idpoint.impl_window.R

@Suppress("unused")
val Context.infoActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_action_info)

@Suppress("unused")
val Context.inviteActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_action_invite)

/**
 * This is the icon that refreshAction in Context_ActionItem reads.
 */
val Context.refreshActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_action_refresh)

@Suppress("unused")
val Context.settingsActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_action_settings)

@Suppress("unused")
val Context.shareActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_action_share)

@Suppress("unused")
val Context.flashAutoActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_flash_auto)

@Suppress("unused")
val Context.flashOnActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_flash_on)

@Suppress("unused")
val Context.flashOffActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_flash_off)

@Suppress("unused")
val Context.closeActionDrawable
    get() = prepareActionDrawable(R.drawable.ic_close)

