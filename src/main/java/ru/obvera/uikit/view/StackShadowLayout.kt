/*
 * A vertical LinearLayout with a white background that inflates its own frame into itself and
 * redirects every other child into the inner card vsslMcvContainer. Click listeners and corner
 * radius go to that card, and hideStackShadow removes the bottom shadow view.
 */
package ru.obvera.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewStackShadowLayoutBinding

/**
 * Обёртка, рисующая тень под вью снизу
 */
class StackShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewStackShadowLayoutBinding

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.white_background)
        binding = ViewStackShadowLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // The frame's own views must bypass binding, because they are added during the inflation
        // in init, before binding is assigned.
        if (child.id == R.id.vsslMcvContainer || child.id == R.id.vsslVBottomShadow || child.id == R.id.vsslSpace) {
            super.addView(child, index, params)
        } else {
            binding.vsslMcvContainer.addView(child, index, params)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.vsslMcvContainer.setOnClickListener(l)
    }

    fun hideStackShadow() {
        binding.vsslVBottomShadow.visibility = View.GONE
    }

    fun setCornerRadius(radius: Float) {
        binding.vsslMcvContainer.radius = radius
    }
}
