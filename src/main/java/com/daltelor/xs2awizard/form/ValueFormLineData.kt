package com.daltelor.xs2awizard.form

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A form line that carries a named value, with the label it is shown under.
 */
@Serializable
abstract class ValueFormLineData : FormLineData() {
    abstract val name: String
    abstract val label: String?
    abstract var value: JsonElement?
}
