/*
 * Maps each tax rate to a display label, a decimal rate string and an integer tax sum. PC rates
 * are plain percentages, R rates are the fractions 10/110, 18/118 and 20/120, and NO and CUSTOM
 * yield no tax. Sums stay in whole ULong units, rounded through devideWithRounding.
 */
package idpoint.domain.edo

enum class EdoTaxRate {
    PC0,
    PC10,
    PC18,
    PC20,
    R10_110,
    R18_118,
    R20_120,
    NO,
    CUSTOM
}

val EdoTaxRate.edoName: String
    get() = when (this) {
        EdoTaxRate.PC0 -> "0%"
        EdoTaxRate.PC10 -> "10%"
        EdoTaxRate.PC18 -> "18%"
        EdoTaxRate.PC20 -> "20%"
        EdoTaxRate.R10_110 -> "10/110"
        EdoTaxRate.R18_118 -> "18/118"
        EdoTaxRate.R20_120 -> "20/120"
        EdoTaxRate.NO -> "без НДС"
        EdoTaxRate.CUSTOM -> "НДС исчисляется налоговым агентом"
    }

val EdoTaxRate.value: String
    get() = when (this) {
        EdoTaxRate.PC0 -> "0"
        EdoTaxRate.PC10 -> "10"
        EdoTaxRate.PC18 -> "18"
        EdoTaxRate.PC20 -> "20"
        // These are the fractions 10/110, 18/118 and 20/120 written as decimal text to 15 places.
        EdoTaxRate.R10_110 -> "0.090909090909091"
        EdoTaxRate.R18_118 -> "0.152542372881356"
        EdoTaxRate.R20_120 -> "0.166666666666667"
        EdoTaxRate.NO -> "0"
        EdoTaxRate.CUSTOM -> "0"
    }

fun ULong.times(taxRate: EdoTaxRate): ULong {
    return when (taxRate) {
        EdoTaxRate.PC0 -> 0u
        EdoTaxRate.PC10 -> this.devideWithRounding(10)
        EdoTaxRate.PC18 -> (this * 18u).devideWithRounding(100)
        EdoTaxRate.PC20 -> this.devideWithRounding(5)
        // For example, 1200 gives 12000 / 110 = 109 remainder 10, which is below the point 55, so
        // the result stays 109.
        EdoTaxRate.R10_110 -> (this * 10u).devideWithRounding(110)
        EdoTaxRate.R18_118 -> (this * 18u).devideWithRounding(118)
        EdoTaxRate.R20_120 -> (this * 20u).devideWithRounding(120)
        EdoTaxRate.NO -> 0u
        EdoTaxRate.CUSTOM -> 0u
    }
}

// Integer division that rounds up once the remainder reaches half of the divisor.
fun ULong.devideWithRounding(number: Int): ULong {
    val int = this / number.toULong()
    val rem = this % number.toULong()
    // Odd divisors use half rounded up: 5 gives a point of 3, so 12 / 5 (2 remainder 2) stays 2,
    // while 13 (remainder 3) becomes 3.
    val point = if (number % 2 == 0) number / 2 else number / 2 + 1
    return if (rem >= point.toULong()) int + 1u else int
}
