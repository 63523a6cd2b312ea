/*
 * Builds the member scope of a function class descriptor. Its computeDeclaredFunctions override
 * gives the base scope one invoke descriptor when the class has the plain or suspend function
 * kind, and an empty list for any other kind.
 */
package Xb

import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class FunctionClassScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    /**
     * The casts narrow containingClass to the FunctionClassDescriptor that this scope was built
     * with, so its functionTypeKind can be read and handed to the factory.
     */
    override fun computeDeclaredFunctions(): List<FunctionInvokeDescriptor> {
        // Only the two functionTypeKind values below yield an element; they differ only in the boolean.
        return when ((containingClass as FunctionClassDescriptor).functionTypeKind) {
            FunctionTypeKind.Function.INSTANCE ->
                listOf((FunctionInvokeDescriptor.Factory as FunctionInvokeDescriptor.Factory).create(containingClass as FunctionClassDescriptor, false))

            // The suspend kind gets the same invoke as the plain kind, created with true instead
            // of false.
            FunctionTypeKind.SuspendFunction.INSTANCE ->
                listOf((FunctionInvokeDescriptor.Factory as FunctionInvokeDescriptor.Factory).create(containingClass as FunctionClassDescriptor, true))

            else -> emptyList()
        }
    }
}
