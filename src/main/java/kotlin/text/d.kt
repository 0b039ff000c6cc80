package kotlin.text

/** Returns the argument to itself. */
object d : (String) -> String {
    /**
     * The same String instance comes back, not trimmed or copied.
     */
    override fun invoke(line: String): String = line
}
