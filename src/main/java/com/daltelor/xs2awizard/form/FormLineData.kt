/*
 * Serializable abstract base for form line data; image lines extend it directly.
 */
package com.daltelor.xs2awizard.form

import kotlinx.serialization.Serializable

@Serializable
abstract class FormLineData
