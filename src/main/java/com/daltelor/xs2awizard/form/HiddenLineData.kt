/*
 * Serializable form line holding a required name plus an optional label and a mutable JSON value,
 * both defaulting to null.
 */
package com.daltelor.xs2awizard.form

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class HiddenLineData(override val name: String, override val label: String? = null, override var value: JsonElement? = null) : ValueFormLineData()
