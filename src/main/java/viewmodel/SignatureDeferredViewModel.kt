package viewmodel

import app.ui.HostViewModel

/** The deferred signature activity's view model: its progress overlay. */
class SignatureDeferredViewModel : HostViewModel()
