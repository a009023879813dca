/*
 * Builds role icons. The PNG for the Role is read from assets, filled with the default status
 * color, resized to fit roleImageSize and cached under "role" plus the role value. The icon size
 * follows the height of two lines of roleTitleTextAppearance, so it scales with the title text.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.domain_presentation.common.Role
import idpoint.impl_window.common.common.SceneContext

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fillBitmap
import iit.trustx.helper.measureTextViewHeight
import iit.trustx.helper.resizeBitmap

import kotlin.math.min

fun Context.roleImage(role: Role): Bitmap = let {
    val sceneContext = it as SceneContext
    
    val key = "role$role"
    
    return sceneContext.image(key) ?: assets.readGraphicImage(getImageFileName(role))
        .let { fillBitmap(it, statusColor()) }
        .let { resizeBitmap(it, roleImageSize, ResizeScale.Fit(false)) }
        .also { sceneContext.cacheImage(it, key) }
}

private fun getImageFileName(role: Role) = when (role) {
    Role.ENTREPRENEUR -> "RoleEntrepreneur.png"
    Role.INDIVIDUAL -> "RoleIndividual.png"
    Role.ISSUER -> "RoleIssuer.png"
    Role.LEGAL -> "RoleLegal.png"
}

/**
 * Height measured for two lines of the role title style, capped at 2 × 26 dp in pixels. Two lines
 * taller than 52 dp are therefore clamped to 52 dp.
 */
val Context.roleImageSize: SizeF
    get() =
        measureTextViewHeight(
            2,
            roleTitleTextAppearance
        ).let { min(it, dpToPxF(26.0f) * 2) }
            .let { SizeF(it, it) }

val Context.roleTitleTextAppearance get() = android.R.style.TextAppearance_Material_Medium
