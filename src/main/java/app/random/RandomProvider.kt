/*
 * Each call to random returns an object from its ObjectPool, cast to Random.
 */
package app.random

import app.ui.compose.ObjectPool
import java.util.Random

class RandomProvider : AppState() {
    private val pool = ObjectPool(4)

    override fun random(): Random = pool.get() as Random
}
