/*
 * Serializable form line carrying two required strings, data and align, with no defaults.
 */
package com.daltelor.xs2awizard.form

import kotlinx.serialization.Serializable

@Serializable
class ImageLineData(val data: String, val align: String) : FormLineData()
