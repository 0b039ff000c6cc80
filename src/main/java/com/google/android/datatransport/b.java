/*
 * Wraps a required name string, and equality, hashing and the text form depend only on that name.
 */
package com.google.android.datatransport;

public final class b {
    public final String a_5;

    public b(String name) {
        // A null name is refused here, so equals and hashCode never see a null field.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.a_5 = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof b)) {
            return false;
        }
        b other = (b) o;
        return this.a_5.equals(other.a_5);
    }

    @Override
    public int hashCode() {
        // For example, a name whose hashCode is 5 gives 5 ^ 1000003 = 1000006.
        return this.a_5.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + this.a_5 + "\"}";
    }
}
