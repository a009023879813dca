package iit.trustlib.kotlin

interface HashCalculator: AutoCloseable {
    /**
     * dataCollector is given a sink for (ByteArray, Int) chunks, and it may be null.
     */
    fun calculate(dataCollector: (((ByteArray, Int) -> Unit) -> Unit)?): ByteArray
}
