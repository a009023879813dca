package ru.welsatec.contracts.gamma

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Configuration class for the Gamma fragment.
 *
 * Only the text properties are written to a parcel; the handlers fall back to their defaults
 * when the configuration is restored from a parcel.
 *
 * @property hintText the main text to display as a hint to the user
 * @property hintContentDesc the content description for the hint text
 * @property gammaViewContentDesc the content description for the Gamma view
 * @property gammaViewLeftDrawingArea the content description for the left drawing area of the Gamma view
 * @property progressPercentageContentDesc the content description for the progress percentage
 *
 * @property eventHandler a function that takes two [Float] parameters and returns a [Float], used to
 * handle events in the Gamma fragment
 * @property completeHandler a function that is called when the Gamma acquisition is complete
 * @property closeGammaHandler a function that is called when the Gamma fragment should be closed
 * @property openScreenMetricsHandler a function that is called to open the screen metrics
 * @property gammaCancelledHandler a function that is called when the Gamma acquisition is cancelled
 */
@Parcelize
data class GammaConfiguration(
  val hintText: String,
  val hintContentDesc: String,
  val gammaViewContentDesc: String,
  val gammaViewLeftDrawingArea: String,
  val progressPercentageContentDesc: String,
  @IgnoredOnParcel
  val eventHandler: (x: Float, y: Float) -> Float? = { _, _ -> null },
  @IgnoredOnParcel
  val completeHandler: () -> Unit = {},
  @IgnoredOnParcel
  val closeGammaHandler: (isSuccess: Boolean) -> Unit = {},
  @IgnoredOnParcel
  val openScreenMetricsHandler: () -> Unit = {},
  @IgnoredOnParcel
  val gammaCancelledHandler: () -> Unit = {}
) : Parcelable {

  // An instance read back from a Bundle under this key keeps only the five text fields. Its
  // eventHandler then returns null for any x and y, and the other handlers do nothing, so
  // callbacks given to the original instance do not survive the round trip.
  companion object {

    /**
     * The key used to store the Gamma arguments in a [android.os.Bundle].
     */
    const val GAMMA_ARGS_KEY = "GAMMA_ARGS_KEY"
  }
}
