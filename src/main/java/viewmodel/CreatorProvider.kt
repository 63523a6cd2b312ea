package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import di.ProvidedBy

/** Provides the [ViewModelFactory.Creator] that makes one of a graph's view models with [create]. */
open class CreatorProvider(create: (SavedStateHandle) -> ViewModel) :
    ProvidedBy<ViewModelFactory.Creator>({ ViewModelFactory.Creator { create(it) } })
