/*
 * Supplies, on each invoke, the reflected KType of nullable kotlin.String, unlike its non-null
 * siblings.
 */
package expo.modules.bnmobileid

import kotlin.reflect.typeOf

object AsyncFunctionWithPromiseString23ReturnType : kotlin.jvm.functions.Function0<kotlin.reflect.KType> {
  override fun invoke(): kotlin.reflect.KType = typeOf<kotlin.String?>()
}
