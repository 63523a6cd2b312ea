package viewmodel

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Provider

/**
 * The identity SDKs' view-model factory, which each SDK's graph builds from the view models it
 * holds: a screen asks it, through [create], for the factory of its own view models. A view model
 * is made by its [Creator] from the screen's saved state, which starts, as Android's default
 * factory does, from the activity's intent extras or the fragment's arguments; one without saved
 * state comes from its provider.
 */
class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, Creator>,
    private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>
) {
    /** Makes one class of view model with the saved state that its screen keeps for it. */
    fun interface Creator {
        fun create(handle: SavedStateHandle): ViewModel
    }

    fun create(owner: SavedStateRegistryOwner): AbstractSavedStateViewModelFactory {
        val defaultArgs: Bundle? = when (owner) {
            is ComponentActivity -> owner.intent?.extras
            is Fragment -> owner.arguments
            else -> null
        }
        return object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val viewModel = creators[modelClass]?.create(handle) ?: providers[modelClass]?.get()
                    ?: throw IllegalArgumentException("No view model ${modelClass.name} in this graph")
                return modelClass.cast(viewModel)!!
            }
        }
    }
}
