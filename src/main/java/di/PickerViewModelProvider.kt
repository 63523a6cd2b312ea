package di

/** What a screen is injected with to reach its view-model factory: Dagger's lazy provider. */
typealias PickerViewModelProvider<T> = dagger.Lazy<T>
