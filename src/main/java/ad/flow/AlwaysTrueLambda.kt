package ad.flow

/** Predicate that always returns true; [ALWAYS_TRUE] is the shared instance. */
class AlwaysTrueLambda : () -> Boolean {

    override fun invoke(): Boolean = true

    companion object {
        /**
         * Shared so callers reuse one instance instead of allocating one per use.
         */
        val ALWAYS_TRUE: () -> Boolean = AlwaysTrueLambda()
    }
}
