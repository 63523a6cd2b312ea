/*
 * Supplies, on each invoke, the reflected KType of non-null kotlin.String.
 */
package expo.modules.bnmobileid

import kotlin.reflect.typeOf

object AsyncFunctionWithPromiseString17ReturnType : kotlin.jvm.functions.Function0<kotlin.reflect.KType> {
  override fun invoke(): kotlin.reflect.KType = typeOf<kotlin.String>()
}
