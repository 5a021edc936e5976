/*
 * A ViewModel whose only job is to hold a SavedStateHandle.
 */
package app.flow3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedHandleHolder(val handle: SavedStateHandle) : ViewModel()
