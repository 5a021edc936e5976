/*
 * Each call fetches ThreadLocalRandom.current() afresh, so the object itself holds no generator
 * state.
 */
package random.impl

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A RandomSource backed by the calling thread's ThreadLocalRandom.
 */
class ThreadLocalRandomImpl : RandomSource() {

    /**
     * Throws IllegalArgumentException unless minInclusive is below maxExclusive, e.g. for (5, 5).
     */
    override fun nextLong(minInclusive: Long, maxExclusive: Long): Long =
        ThreadLocalRandom.current().nextLong(minInclusive, maxExclusive)

    override fun platformRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
