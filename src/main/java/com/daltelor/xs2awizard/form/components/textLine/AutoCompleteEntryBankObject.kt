package com.daltelor.xs2awizard.form.components.textLine

/** A bank that the wizard's bank field offers as it completes: its name and city, its bank code and BIC. */
class AutoCompleteEntryBankObject(val name: String, val city: String, val bankCode: String, val bic: String)
