package iit.trustx.cardsview

/**
 * Represent card index and progress of sliding.
 * - Parameters:
 *   - index: Card index ascending
 *   - progress: Card progress from position 0.0 to 1.0, middle is 0.5
 */
data class TransitioningCard(
    val index: Int,
    val progress: Float
)
