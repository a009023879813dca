/*
 * Shows a status panel about changing contact details and drives it from one state value. setState
 * maps each ChangeContactInfoViewState subtype to a title, a description, an icon and whether the
 * action button shows, and DefaultState hides the whole view. The init block puts the view in
 * DefaultState, so it stays hidden until a caller passes another state. A tap on the action button
 * invokes onClickByActionButton.
 */
package ru.ixberix.migrant.feature.profile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.ixberix.migrant.feature.profile.databinding.ViewChangeContactInfoBinding
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.obvera.uikit.R

class ChangeContactInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * When this callback is null, a tap on the action button does nothing.
     */
    var onClickByActionButton: (() -> Unit)? = null
        set(value) {
            field = value
        }

    private var state: ChangeContactInfoViewState? = null
    /**
     * The binding is declared above the init block, so it is inflated before init uses it. With
     * attachToParent set to true, the layout's views become children of this ConstraintLayout.
     */
    private val binding: ViewChangeContactInfoBinding =
        ViewChangeContactInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        setState(DefaultState)

        // The listener reads the property at tap time, so a callback set or replaced after
        // construction still takes effect.
        binding.vcciTbStatusAction.setSafeClickListener {
            onClickByActionButton?.invoke()
        }
    }

    fun setTitle(title: String?) {
        binding.vcciTvStatusTitle.text = title
    }

    fun setDescription(text: String?) {
        binding.vcciTvStatusDescription.text = text
    }

    fun setActionBtnText(text: String) {
        binding.vcciTbStatusAction.text = text
    }

    fun setVisibilityActionBtn(value: Boolean) {
        // Setting isVisible to false makes the button GONE, so it takes no space in the layout.
        binding.vcciTbStatusAction.isVisible = value
    }

    fun setStateIcon(@DrawableRes iconRes: Int) {
        binding.vcciIvStatusIcon.setImageResource(iconRes)
    }

    fun setState(value: ChangeContactInfoViewState) {
        state = value

        // States that carry button text show the button. The other states hide it but keep any
        // earlier text.
        when (value) {
            is ChangePhoneNeedOldPhone -> {
                isVisible = true
                setTitle(value.title)
                setDescription(value.desc)
                setStateIcon(R.drawable.ic_informer_attention)
                setActionBtnText(value.buttonText)
                setVisibilityActionBtn(true)
            }
            is ChangePhoneIsBusyForDate -> {
                isVisible = true
                setTitle(value.title)
                setDescription(value.desc)
                setStateIcon(R.drawable.ic_informer_warning)
                setVisibilityActionBtn(false)
            }
            is ChangePhoneIsBusyButMayUse -> {
                isVisible = true
                setTitle(value.title)
                setDescription(value.desc)
                setStateIcon(R.drawable.ic_informer_attention)
                setVisibilityActionBtn(false)
            }
            is NeedOldContactsState -> {
                isVisible = true
                setTitle(value.title)
                setDescription(value.desc)
                setStateIcon(R.drawable.ic_informer_attention)
                setActionBtnText(value.buttonText)
                setVisibilityActionBtn(true)
            }
            is ConfirmLinkExpiredState -> {
                isVisible = true
                setTitle(value.title)
                setDescription(value.desc)
                setStateIcon(R.drawable.ic_informer_warning)
                setVisibilityActionBtn(false)
            }
            is AddNewEmail -> {
                isVisible = true
                setTitle(value.title)
                setDescription(value.desc)
                setStateIcon(R.drawable.ic_informer_attention)
                setActionBtnText(value.btnText)
                setVisibilityActionBtn(true)
            }
            is DefaultState -> {
                state = DefaultState
                isVisible = false
            }
        }
    }

}
