/*
 * Deferred action built through one of two constructors. The registry form removes a key from the
 * registry's store under the store's lock, but only when its flag is true. The callback form
 * resets the holder to an EmptyValue and passes the negated flag to the callback.
 */
package app.ui.compose

import ui.components.EmptyValue

internal class ValueResetAction private constructor(
  private val mode: Int,
  private val target: Any?,
  private val argument: Any?,
  private val flag: Boolean,
) : () -> Unit {

  constructor(
    state: ComposeCallbackHolder,
    onChange: (Boolean) -> Unit,
    flag: Boolean,
  ) : this(1, state, onChange, flag)

  constructor(
    flag: Boolean,
    registry: KeyedRegistry,
    key: String,
  ) : this(0, registry, key, flag)

  /**
   * In the callback form a flag of true resets the holder and then calls onChange(false).
   */
  override fun invoke() {
    when (mode) {
      0 -> {
        if (flag) {
          val registry = target as KeyedRegistry
          val key = argument as String
          val store = registry.store
          synchronized(store.lock) {
            store.entries.remove(key)
          }
        }
      }
      else -> {
        (target as ComposeCallbackHolder).value = EmptyValue()
        (argument as (Boolean) -> Unit)(!flag)
      }
    }
  }
}
