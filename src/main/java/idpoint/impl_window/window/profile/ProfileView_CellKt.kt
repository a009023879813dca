/*
 * Builds and fills profile option cells whose widget type depends on the app's user-interface
 * mechanics: under FNS it is an OptionFieldView, otherwise a styled AppCompatTextView. Every
 * function re-reads that setting from the application context, which must implement
 * PresentationContextHost, and casts the view to the matching type. A view therefore has to be
 * bound and measured under the same setting it was created with. bindProfileGuide turns a guide
 * into an icon and a title and passes them to bindProfileOption.
 */
package idpoint.impl_window.window.profile

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideIdentifier
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.OptionIcon
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.presentation.readableIcon
import idpoint.impl_window.common.widget.OptionFieldView
import idpoint.impl_window.common.widget.cellTitleSeparatorInsets
import idpoint.impl_window.common.widget.setupCellTitleAppearance

import iit.trustx.dp.DPInsets

fun ViewGroup.createProfileOptionCellView(): View {
    return if ((context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS) {
        OptionFieldView(context)
    } else {
        AppCompatTextView(context).apply {
            setupCellTitleAppearance()
        }
    }
}

/**
 * On the non-FNS path the option icon is dropped, because only OptionFieldView can show it.
 */
fun View.bindProfileOption(option: OptionIcon?, title: String?) {
    if ((context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS) {
        (this as OptionFieldView).run {
            this.option = option
            this.title = title
        }
    } else {
        (this as AppCompatTextView).text = title
    }
}

fun View.bindProfileGuide(guide: IDPointGuide) {
    val identifier = IDPointGuideIdentifier.fromValue(guide.identifier)
    // The guide's own title wins, and the identifier's description is only the fallback. When
    // fromValue yields null, both the icon and that fallback are null.
    bindProfileOption(
        option = identifier?.readableIcon,
        title = guide.title ?: identifier?.readableDescription,
    )
}

/**
 * Each widget type supplies its own preferred separator insets, so the divider lines up with the
 * widget actually in use.
 */
val View.cellProfileOptionSeparatorInsets: DPInsets
    get() = if ((context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS) {
        (this as OptionFieldView).preferredSeparatorInsets
    } else {
        (this as AppCompatTextView).cellTitleSeparatorInsets
    }
