package kotlin.text

/**
 * Parses the string as a [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNull(): Int? {
    com.google.android.gms.dynamite.b.m(10)

    val length = this.length
    if (length == 0) return null

    var start: Int
    val isNegative: Boolean
    val limit: Int
    val firstChar = this[0]
    // Chars below '0' include '-' and '+'; any other, such as a space, gives null.
    if (firstChar < '0') { // Possible leading sign
        start = 1
        limit = when (firstChar) {
            '-' -> Int.MIN_VALUE
            '+' -> -Int.MAX_VALUE
            else -> return null
        }
        isNegative = firstChar == '-'
        if (length == 1) return null // got just '-' or '+', not a valid number
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }
    // Limit for the largest possible radix, narrowed on demand below
    val limitForMaxRadix = (-Int.MAX_VALUE) / 36
    var limitBeforeMul: Int = limitForMaxRadix

    // Digits build a negative total, since -2147483648 has no positive Int; the sign flips at the
    // end.
    var result = 0
    while (start < length) {
        val digit = Character.digit(this[start].code, 10)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix)
                // For '-', limit / 10 is -214748364; a total below it would overflow when times
                // 10.
                limitBeforeMul = limit / 10
            if (result < limitBeforeMul) {
                return null
            }
        }
        result *= 10
        // For "2147483648", -2147483640 minus 8 passes -2147483647, so null.
        if (result < limit + digit) {
            return null
        }
        result -= digit
        start++
    }
    return if (isNegative) result else -result
}
