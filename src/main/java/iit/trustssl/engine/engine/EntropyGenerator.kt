package iit.trustssl.engine.engine

import kotlin.jvm.JvmStatic
import kotlin.random.Random
import kotlin.ranges.coerceIn

object EntropyGenerator {
    /**
     * Fallback callback: feeds random points until an error or a value above 1 is returned
     */
    private val autoCallback: ((x: Float, y: Float) -> Float?) -> Unit = { er ->
        while (true) {
            val x = Random.nextFloat()
            val y = Random.nextFloat()
            // Null means registering the event threw, and errcode already holds its code.
            val result = er(x, y) ?: break
            if (result > 1.0) break
            print(result)
        }
    }

    /**
     * Callback supplying input points for entropy collection
     */
    private var bioCallback: (((x: Float, y: Float) -> Float?) -> Unit)? = null

    @JvmStatic
    var viewportWidth = 256
    @JvmStatic
    var viewportHeight = 256

    /**
     * Setup entropy generator
     */
    fun setup(entropyGeneratorCallback: (((x: Float, y: Float) -> Float?) -> Unit)? = null): Long {
        // The stats path is null, and the viewport keeps its current size (256×256 unless set
        // earlier).
        bioCallback = entropyGeneratorCallback
        return EntropyGenerator_Setup(statsFilePath = null)
    }

    /**
     * Setup entropy generator with viewport parameters and the specified statistics file
     * @param statsFile path to the file with the statistical data of the entropy
     */
    fun setupPure(
        viewportWidth: Int,
        viewportHeight: Int,
        statsFile: String,
        entropyGeneratorCallback: (((x: Float, y: Float) -> Float?) -> Unit)? = null
    ): Long {
        bioCallback = entropyGeneratorCallback
        this.viewportWidth = viewportWidth
        this.viewportHeight = viewportHeight
        return EntropyGenerator_Setup(statsFilePath = statsFile)
    }

    /**
     * Finalize rng
     * @param clearEntropy Clear existed entropy asset parameters
     */
    fun finalize(ptr: Long, clearEntropy: Boolean = false) {
        EntropyGenerator_Finalize(ptr, clearEntropy)
    }

    /**
     * Generate entropy
     * @return uiResultCode or PRNG_CODE_OK
     */
    @JvmStatic
    fun generateEntropy(ptr: Long): Int {
        // True means no point input is needed. An exception ends generation with its RNG code.
        val prepared = try {
            EntropyGenerator_PrepareRngWindow(ptr, viewportWidth, viewportHeight)
        } catch(e: Throwable) {
            return e.getRngcode()
        }
        if(prepared) {
            return PRNG_CODE_OK
        }

        var errcode = PRNG_CODE_OK
        // The callback runs synchronously on this thread. The collector it receives returns null
        // on failure.
        val callback: (((x: Float, y: Float) -> Float?) -> Unit) = bioCallback ?: autoCallback

        callback {x, y ->
            try {
                // Points are clamped to [0,1] and then scaled to pixels. With width 256, x = 0.5
                // gives 128 and x = 1.3 gives 256.
                EntropyGenerator_RegisterRngEvent(
                    ptr = ptr,
                    normalizedX = (x.coerceIn(0f, 1f) * viewportWidth).toInt(),
                    normalizedY = (y.coerceIn(0f, 1f) * viewportHeight).toInt()
                )
            } catch (e: Throwable) {
                // Only the last failure's code is kept. Returning null signals the callback to
                // stop.
                errcode = e.getRngcode()
                null
            }
        }

        return errcode
    }
}
