/*
 * Shows an avatar photo or, without a photo URL, the initials. The init block applies an optional
 * text appearance from XML to the initials text, and setConfig fills it and passes the URL and
 * error placeholder to bindCircleDrawableForAvatar.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindCircleDrawableForAvatar
import ru.ixberix.migrant.ui_components.databinding.ViewAvatarBinding

/**
 * Compound-view аватара
 */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = ViewAvatarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AvatarView,
            0,
            0
        )

        // -1 marks an absent attribute and becomes null, so the layout's default appearance stays.
        val textAppearance = typedArray.getResourceId(R.styleable.AvatarView_android_textAppearance, -1)
            .takeIf { it != -1 }

        if (textAppearance != null) {
            binding.vaText.setTextAppearance(textAppearance)
        }

        typedArray.recycle()
    }

    fun setConfig(config: AvatarConfig) {
        // Takes the first letter of each name, first name first: "ivan", "petrov" gives "IP";
        // empty names contribute nothing.
        val placeholder = "${config.firstName.firstOrNull() ?: ""}${config.lastName.firstOrNull() ?: ""}"
            .uppercase()
        binding.vaText.text = placeholder

        // Initials show only when photoUrl is null or empty.
        binding.vaText.isVisible = config.photoUrl.isNullOrEmpty()

        bindCircleDrawableForAvatar(
            imageView = binding.vaPhoto,
            url = config.photoUrl,
            errorResourceId = config.errorPlaceholderRes,
            isForceNotClear = true
        )
    }
}
