package kotlin.text

import java.io.Serializable
import java.util.regex.Pattern

public class Regex : Serializable {

    // Matches an IPv6-like token or an IPv4-like token
    public val nativePattern: Pattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)")

    /**
     * Gives the regex source text, not anything about matches.
     */
    override fun toString(): String {
       return nativePattern.toString()
    }
}
