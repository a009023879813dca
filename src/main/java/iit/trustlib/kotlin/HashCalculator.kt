package iit.trustlib.kotlin

interface HashCalculator: AutoCloseable {
    /**
     * dataCollector is given a sink for (ByteArray, Int?) chunks; a null length means the whole array.
     */
    fun calculate(dataCollector: ((ByteArray, Int?) -> Unit) -> Unit): ByteArray
}
