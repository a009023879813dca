/*
 * A TextView whose custom font and size adaptivity live in a single FontApplier; the font and
 * adaptivity properties only read and write that applier's state. Construction reads customFont
 * and adaptivity from XML, defaulting to Body and CUSTOM, stores both in the applier and then
 * applies them once. Saved state stores the two values as integer codes. Restore decodes those
 * codes, sets them and applies the font again, so the restored text keeps its font and adaptivity.
 */
package ru.obvera.uikit.view.text

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ru.obvera.uikit.R
import ru.obvera.uikit.view.text.font.Font
import ru.obvera.uikit.view.text.font.FontApplier

/**
 * Базовый компонент с поддержкой кастомных шрифтов с адаптивностью
 */
open class AdaptiveTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Sole owner of font and adaptivity, and the only place applyFont is called on.
     */
    private var fontApplier: FontApplier = FontApplier(resources)

    private var font: Font
        get() = fontApplier.font
        set(value) {
            fontApplier.font = value
        }
    private var adaptivity: Adaptivity
        get() = fontApplier.adaptivity
        set(value) {
            fontApplier.adaptivity = value
        }

    init {
        with(
            context.obtainStyledAttributes(
                attrs,
                R.styleable.AdaptiveTextView,
                0,
                0
            )
        ) {
            font = Font.findByValue(
                getInt(R.styleable.AdaptiveTextView_customFont, Font.Body.value)
            )

            adaptivity = Adaptivity.Finder.findByValue(
                getInt(R.styleable.AdaptiveTextView_adaptivity, Adaptivity.CUSTOM.value)
            )
            // Runs after both values are set, so the applier applies them together.
            fontApplier.applyFont(this@AdaptiveTextView)
            recycle()
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SaveState(super.onSaveInstanceState()).apply {
            // Kept as integer codes so that writeToParcel can store them.
            adaptivityValue = adaptivity.value
            fontValue = font.value
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // For a state of any other type, savedState is null and the stored values are left
        // unchanged.
        val savedState = state as? SaveState
        super.onRestoreInstanceState(savedState?.superState)
        savedState?.let {
            adaptivity = Adaptivity.Finder.findByValue(it.adaptivityValue)
            font = Font.findByValue(it.fontValue)
        }
        // Runs even when nothing was restored, which reapplies the current values.
        fontApplier.applyFont(this)
    }

    /**
     * Адаптивность шрифта для отображения в ПРИЛОЖЕНИИ
     *
     * [CUSTOM] фиксированое значение зависящее от темы приложения
     * [SYSTEM] данное значение масштабируется системной настройкой отображения
     */
    enum class Adaptivity(val value: Int) {
        // нет адаптивности, значение игнорируется
        NONE(-1),
        // фиксирован, значение зависящее от темы приложения
        CUSTOM(0),

        // задавать значения в темах в это параметре в `sp` и оно будет автоматически масштабироваться системными настройками
        SYSTEM(1);

        companion object Finder {
            fun findByValue(value: Int): Adaptivity {
                // An unknown code maps to CUSTOM; for example, 5 gives CUSTOM, while -1 gives
                // NONE.
                return values().firstOrNull { it.value == value } ?: CUSTOM
            }
        }
    }

    private class SaveState : BaseSavedState {
        var fontValue: Int = 0
        var adaptivityValue: Int = 0

        constructor(superState: Parcelable?) : super(superState) {
            // Defaults match the XML defaults, so a fresh state holds Body and CUSTOM until
            // onSaveInstanceState overwrites them.
            adaptivityValue = Adaptivity.CUSTOM.value
            fontValue = Font.Body.value
        }

        constructor(parcel: Parcel) : super(parcel) {
            // Read order must match writeToParcel: adaptivity first, then font.
            adaptivityValue = parcel.readInt()
            fontValue = parcel.readInt()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(adaptivityValue)
            out.writeInt(fontValue)
        }

        /**
         * The companion is named CREATOR because the Parcelable framework looks up that name to
         * rebuild SaveState from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SaveState> {
            override fun createFromParcel(source: Parcel): SaveState {
                return SaveState(source)
            }

            override fun newArray(size: Int): Array<SaveState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
