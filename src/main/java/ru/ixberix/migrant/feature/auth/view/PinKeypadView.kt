/*
 * A PIN keypad built from an inflated layout: each digit, logout, backspace and fingerprint button
 * vibrates on tap and then forwards the event to a callback the host sets. The click handlers read
 * the callback fields at tap time, so the setters can be called at any point after construction.
 * Until a setter is called, a tap only vibrates. setEnabled and the visibility setters change the
 * child buttons directly.
 */
package ru.ixberix.migrant.feature.auth.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import ru.ixberix.migrant.feature.auth.databinding.ViewPinKeypadBinding
import ru.ixberix.migrant.utils.presentation.Vibrator
import ru.obvera.uikit.setSensitive

internal class PinKeypadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, and
     * every button getter below reads from this binding.
     */
    private val binding = ViewPinKeypadBinding.inflate(LayoutInflater.from(context), this, true)

    private val vibrator = Vibrator(context)

    private var onDigitInputListener: ((Char) -> Unit)? = null
    private var onLogoutClickListener: (() -> Unit)? = null
    private var onBackspaceClickListener: (() -> Unit)? = null
    private var onFingerprintClickListener: (() -> Unit)? = null

    /**
     * The getter builds a new set of the ten digit buttons on every read; the init block and
     * setEnabled each iterate it once.
     */
    private val digitButtons: Set<Button>
        get() = setOf(
            binding.vpkBtn1,
            binding.vpkBtn2,
            binding.vpkBtn3,
            binding.vpkBtn4,
            binding.vpkBtn5,
            binding.vpkBtn6,
            binding.vpkBtn7,
            binding.vpkBtn8,
            binding.vpkBtn9,
            binding.vpkBtn0
        )

    private val logoutButton: Button
        get() = binding.vpkBtnLogout

    private val backspaceButton: ImageButton
        get() = binding.vpkBtnBackspace

    private val fingerprintButton: ImageButton
        get() = binding.vpkBtnFingerprint

    init {
        for (button in digitButtons) {
            button.setOnClickListener {
                vibrator.vibrate(BUTTON_VIBRATION_DURATION)
                // The reported digit is the first character of the button's label, so the button
                // labelled "7" sends '7'; first() throws on an empty label, so each digit button
                // needs non-empty text.
                onDigitInputListener?.invoke(button.text.first())
            }
        }
        logoutButton.setOnClickListener {
            vibrator.vibrate(BUTTON_VIBRATION_DURATION)
            onLogoutClickListener?.invoke()
        }
        backspaceButton.setOnClickListener {
            vibrator.vibrate(BUTTON_VIBRATION_DURATION)
            onBackspaceClickListener?.invoke()
        }
        fingerprintButton.setOnClickListener {
            vibrator.vibrate(BUTTON_VIBRATION_DURATION)
            onFingerprintClickListener?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSensitive()
    }

    /**
     * super is not called, so only the child buttons switch state while this view's own enabled
     * flag stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        for (button in digitButtons) {
            button.isEnabled = enabled
        }
        logoutButton.isEnabled = enabled
        backspaceButton.isEnabled = enabled
        fingerprintButton.isEnabled = enabled
    }

    fun setOnDigitInputListener(listener: (Char) -> Unit) {
        onDigitInputListener = listener
    }

    fun setOnLogoutClickListener(listener: () -> Unit) {
        onLogoutClickListener = listener
    }

    fun setOnBackspaceClickListener(listener: () -> Unit) {
        onBackspaceClickListener = listener
    }

    fun setOnFingerprintClickListener(listener: () -> Unit) {
        onFingerprintClickListener = listener
    }

    fun setLogoutButtonVisible(flag: Boolean) {
        // INVISIBLE rather than GONE keeps the button's slot in the layout while hiding it; the
        // same holds for the two setters below.
        logoutButton.visibility = if (flag) View.VISIBLE else View.INVISIBLE
    }

    fun setBackspaceButtonVisible(flag: Boolean) {
        backspaceButton.visibility = if (flag) View.VISIBLE else View.INVISIBLE
    }

    fun setFingerprintButtonVisible(flag: Boolean) {
        fingerprintButton.visibility = if (flag) View.VISIBLE else View.INVISIBLE
    }

    fun setLogoutBtnText(text: String?) {
        // Passing null leaves the button with no label.
        logoutButton.text = text
    }

    private companion object {
        /**
         * Each tap vibrates for 40 milliseconds.
         */
        const val BUTTON_VIBRATION_DURATION = 40L
    }
}
