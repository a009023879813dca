/*
 * Styles a Card1 as a row in a category's service listing. It hides the stacked shadow and the
 * bottom spacer, then either sizes and fills the icon or turns it off. Finally it gives the
 * content container its shadow colours, elevation and margins. Each child view is found by id and
 * skipped when it is absent, so layouts without one of these views still get the remaining
 * styling.
 */
package ru.ixberix.migrant.feature.services.utils.extensions

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.Space

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone

import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindImageUrlOrDefault
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setViewMargin
import ru.obvera.uikit.R
import ru.obvera.uikit.view.cards.Card1
import ru.obvera.uikit.view.text.AdaptiveTextView

/**
 * Расширение для настройки общего вида Card1 для листинга сервисов по категории: отступы, тени,
 * элевация, иконка категории.
 *
 * @param paddingBottom нижний отступ контейнера
 * @param imageUrl ссылка на изображение (если отображается). Если null - будет отображаться иконка по умолчанию.
 * @param imageCacheSignature идентификатор изображение для обновления кеша.
 * @param isImageVisible признак отображения изображения
 */
fun Card1.setupForCategoryServices(
    paddingBottom: Int,
    imageUrl: String? = null,
    imageCacheSignature: String? = null,
    isImageVisible: Boolean = false,
) {
    isStackShadowVisible = false
    findViewById<Space>(R.id.bottomSpace)?.isGone = true
    findViewById<AdaptiveTextView>(R.id.titleHeadline)?.includeFontPadding = false
    // When isImageVisible is false, imageUrl and imageCacheSignature are ignored and the icon is
    // switched off through isIconVisible.
    if (isImageVisible) {
        findViewById<ImageView>(R.id.icon)?.let {
            // The icon becomes a square of the size20 dimension by changing its current layout
            // params in place.
            it.layoutParams.height = resources.getDimensionPixelOffset(
                ru.ixberix.migrant.ui_components.R.dimen.size20
            )
            it.layoutParams.width = resources.getDimensionPixelOffset(
                ru.ixberix.migrant.ui_components.R.dimen.size20
            )
            val iconRes = ru.ixberix.migrant.feature.services.R.drawable.ic_default_service
            // A null or empty URL shows the default service drawable directly. Otherwise the URL
            // is loaded with that drawable as the fallback and the signature for cache refresh.
            if (!imageUrl.isNullOrEmpty()) {
                it.bindImageUrlOrDefault(
                    imageUrl,
                    iconRes,
                    imageCacheSignature
                )
            } else {
                it.setImageResource(iconRes)
            }
        }
    } else {
        isIconVisible = false
    }
    findViewById<View>(R.id.contentContainer)?.also { container ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            container.outlineSpotShadowColor =
                ContextCompat.getColor(context, R.color.blue_sapphire)
            container.outlineAmbientShadowColor =
                ContextCompat.getColor(context, R.color.blue_sapphire)
        }
        ViewCompat.setElevation(
            container,
            resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding4)
                .toFloat()
        )
        // Only the bottom value comes from the caller's paddingBottom. The other values are dimen
        // resource ids, and null is passed for two arguments.
        container.setViewMargin(
            ru.ixberix.migrant.ui_components.R.dimen.padding2,
            null,
            paddingBottom,
            null,
            ru.ixberix.migrant.ui_components.R.dimen.padding8,
            ru.ixberix.migrant.ui_components.R.dimen.padding8
        )
    }
}
