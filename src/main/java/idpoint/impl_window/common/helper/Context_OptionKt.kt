/*
 * Produces option icons by the same cache-or-load path. It looks up the SceneContext image under
 * "option" plus the icon. On a miss it reads the asset, fills it with the status color, resizes it
 * to fit a square half the button length, and caches it. getOptionImageSize reports that same
 * square.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.util.SizeF

import idpoint.impl_window.common.common.SceneContext

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.filled
import iit.trustx.helper.resized

/**
 *	Изображение для пиктограммы опции.
 */
fun Context.getOptionImage ( option : OptionIcon ) =
	"option$option".let { id ->
		( this as SceneContext ).image ( id )
			?: assets.readGraphicImage ( option.pictureFileName )
				.filled ( statusColor (), resources.displayMetrics )
				.let {
					// The side is half of getLayoutButtonLengthF, so a button length of 96 px
					// gives a 48 px square, and changing the button metrics resizes these icons
					// too.
					val size = getLayoutButtonLengthF () / 2
					it.resized ( SizeF ( size, size ), ResizeScale.Fit ( false ), resources.displayMetrics )
				}
				.also {
					// The image is cached under id, so later calls for the same option reuse the
					// resized image.
					cacheImage ( it, id )
				}
	}

/**
 * 	Размеры пиктограммы.
 *
 * 	@return Размеры.
 * */
fun Context.getOptionImageSize () : SizeF =
	(getLayoutButtonLengthF () / 2).let { SizeF ( it, it ) }

/**
 * 	Получить имя файла изображения.
 *
 * 	@return Имя файла.
 * */
private val OptionIcon.pictureFileName : String get() =
	when ( this ) {
		// The when covers each OptionIcon without an else, so adding an option requires a file
		// name here.
		OptionIcon.CERTIFICATE_ISSUE		-> "OptionCertificateIssue.png"
		OptionIcon.TRUSTED_CERTIFICATES		-> "OptionTrustedCertificates.png"
		OptionIcon.USER_CERTIFICATES		-> "OptionUserCertificates.png"
		OptionIcon.TOKEN_INSPECTION			-> "OptionTokenInspection.png"
		OptionIcon.REPORT					-> "OptionReport.png"
		OptionIcon.GUIDE_LICENCE			-> "OptionGuideLicence.png"
		OptionIcon.ABOUT					-> "OptionAbout.png"
		OptionIcon.GUIDE_PRIVACY			-> "OptionGuidePrivacy.png"
		OptionIcon.GUIDE_USER				-> "OptionGuideUser.png"
		OptionIcon.EXIT						-> "OptionExit.png"

	}
