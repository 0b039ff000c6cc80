package kotlin.text

// Finds the next of the chars [q] from the given index; yields that index with a match length of 1
class j(val q: CharArray, val r: Boolean) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(csq: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val nextIndex = m.a0(startIndex, csq, r, q)
        // A negative index gives null; a hit always spans exactly one char.
        return if (nextIndex < 0) null else nextIndex to 1
    }
}
