/*
 * Builds notification icons and text settings, all tied to the small Material text appearance. An
 * icon is first looked up in the SceneContext image cache under a key made from "notification" and
 * the icon. On a miss it is read from assets by file name, filled with the text color, resized to
 * fit a square one text line high, and cached under that key.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.util.SizeF

import idpoint.impl_window.common.common.SceneContext

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.filled
import iit.trustx.helper.resized
import iit.trustx.helper.textAppearanceLineHeightF

/**
 *	Цвет текста уведомлений.
 *	@return Цвет текста.
 */
fun Context.getNotificationTextColor () : Int =
	textColor ()

/**
 *	Изображение для пиктограммы уведомления.
 */
fun Context.getNotificationImage ( notification : NotificationIcon ) =
	"notification$notification".let { id ->
		( this as SceneContext ).image ( id )
			?: assets.readGraphicImage ( notification.fileName )
				.filled ( textColor (), resources.displayMetrics )
				.let {
					// The square side equals the Small line height, which getNotificationImageSize
					// also returns, so the layout size and the image size agree.
					val size = textAppearanceLineHeightF ( android.R.style.TextAppearance_Material_Small )
					it.resized ( SizeF ( size, size ), ResizeScale.Fit ( false ), resources.displayMetrics )
				}
				.also {
					// Caching under the same id lets the next call skip the asset read.
					cacheImage ( it, id )
				}
	}

/**
 * 	Размеры пиктограммы.
 *
 * 	@return Размеры.
 * */
fun Context.getNotificationImageSize () : SizeF =
	textAppearanceLineHeightF ( android.R.style.TextAppearance_Material_Small ).let { SizeF ( it, it ) }

/**
 * 	Получить имя файла изображения.
 *
 * 	@return Имя файла.
 * */
private val NotificationIcon.fileName : String get() =
	when ( this ) {
		// The when has no else branch, so every NotificationIcon needs a file name here.
		NotificationIcon.INFO		-> "NotificationInfo.png"
		NotificationIcon.WARNING	-> "NotificationWarning.png"
	}

/**
 *	Стиль текста уведомлений.
 */
fun Context.getNotificationTextAppearance () =
	android.R.style.TextAppearance_Material_Small
