/*
 * Renders a source drawable as a bitmap with a shadow and overlaid text, and shows that bitmap as
 * the view's image. Each public property's setter calls updateImage, so every change rebuilds the
 * bitmap from src. The constructor reads the same values from XML through applyParams, which sets
 * them one by one and so rebuilds once per property.
 */
package ru.obvera.uikit.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import ru.obvera.uikit.R
import ru.obvera.uikit.extensions.addShadow
import ru.obvera.uikit.extensions.addText

/**
 * View которая добавляет тень под исходную картинку
 */
class ShadowImageView : AppCompatImageView {

    /**
     * Исходное изображение
     */
    var src: Drawable? = null
        set(value) {
            field = value
            updateImage()
        }

    /**
     * Текст, выводимый на изображении
     */
    var text: String = ""
        set(value) {
            field = value
            updateImage()
        }

    /**
     * Радиус тени
     */
    var shadowRadius: Int = DEFAULT_SHADOW_RADIUS
        set(value) {
            field = value
            updateImage()
        }

    /**
     * Вычислять ли размер тени автоматически
     */
    var shadowAutoScaling = false
        set(value) {
            field = value
            updateImage()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ShadowImageView,
            defStyleAttr,
            0
        )

        applyParams(typedArray)
        // Recycled only after applyParams has read every value, since a TypedArray cannot be used
        // once recycled.
        typedArray.recycle()
    }

    override fun setImageResource(resId: Int) {
        // Routes the resource into src so it passes through the shadow and text steps instead of
        // being shown as is.
        src = ContextCompat.getDrawable(context, resId)
    }

    fun setTextResource(resId: Int) {
        text = context.resources.getString(resId)
    }

    private fun applyParams(typedArray: TypedArray) {
        // src is assigned first, so the later setters rebuild with the XML image already present;
        // a missing attribute leaves src null.
        src = typedArray.getDrawable(R.styleable.ShadowImageView_android_src)
        shadowRadius =
            typedArray.getInteger(
                R.styleable.ShadowImageView_shadowRadius,
                DEFAULT_SHADOW_RADIUS
            )
        shadowAutoScaling =
            typedArray.getBoolean(R.styleable.ShadowImageView_shadowAutoScaling, false)
        text = typedArray.getString(R.styleable.Search_android_text) ?: ""
    }

    private fun updateImage() {
        // A null src gives a null bitmap, which clears the image; otherwise the shadow is added
        // first and the text is drawn onto the shadowed bitmap.
        setImageBitmap(
            src?.toBitmap()?.addShadow(radius = shadowRadius, isScaling = shadowAutoScaling)?.addText(context, text)
        )
    }

    companion object {
        private const val DEFAULT_SHADOW_RADIUS = 10
    }
}
