package unnamed

/** Throws for a `when` that met no branch, as the compiler's own exhaustive `when` does. */
object ThrowHelpers {
    fun noWhenBranchMatchedException(): Nothing = throw NoWhenBranchMatchedException()
}

/** The state checks that the Java pieces call. */
object Checks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
