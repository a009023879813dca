package iit.trusttiff

/**
 * An enum that represents the predictor used in TIFF compression.
 *
 * Predictors are used to improve the compression ratio of images by predicting the value of a
 * pixel based on the values of its neighbouring pixels.
 *
 * There are currently two predictors implemented:
 * - [NO_PREDICTION]: No prediction is made.
 * - [HORIZONTAL_DIFFERENCING]: The value of a pixel is predicted to be the same as the value of the
 *   pixel to its left.
 *
 * The predictor ID is used to encode the predictor in the TIFF file.
 */
enum class Predictor(val id: UShort) {
    NO_PREDICTION(1u),

    HORIZONTAL_DIFFERENCING(2u);

    companion object {
        /**
         * Unknown or missing IDs fall back to NO_PREDICTION, so the pixel data is decoded
         * unchanged instead of the file being rejected.
         */
        fun from(s: UShort) = entries.firstOrNull { it.id == s } ?: NO_PREDICTION
    }
}
