package Xb

import kotlin.reflect.jvm.internal.impl.storage.StorageManager as n_2
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind as f_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class d_2(
    storageManager: n_2,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<e_2> {
        // Only the two functionTypeKind values below yield an element; they differ only in the boolean.
        return when ((containingClass as FunctionClassDescriptor).functionTypeKind) {
            f_2.Function.INSTANCE ->
                listOf((e_2.Factory as e_2.Factory).create(containingClass as FunctionClassDescriptor, false))

            f_2.SuspendFunction.INSTANCE ->
                listOf((e_2.Factory as e_2.Factory).create(containingClass as FunctionClassDescriptor, true))

            else -> emptyList()
        }
    }
}
