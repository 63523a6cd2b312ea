package Xb

import Pc.n_2

class d_2(
    storageManager: n_2,
    containingClass: FunctionClassDescriptor
) : Jc.f_2(storageManager, containingClass) {

    override fun j(): List<e_2> {
        // Only the two R0() results below yield an element; they differ only in the boolean.
        return when ((m() as FunctionClassDescriptor).R0()) {
            f_2.a_2.e ->
                listOf(e_2.z0.a(m() as FunctionClassDescriptor, false))

            f_2.d_2.e ->
                listOf(e_2.z0.a(m() as FunctionClassDescriptor, true))

            else -> emptyList()
        }
    }
}
