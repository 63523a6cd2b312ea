package app.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter

/**
 * The members of a declaration that [ChainedMemberScope] looks up: the names it declares and what
 * it contributes under each name.
 */
interface MemberScope {
    fun getFunctionNames(): Set<Name>

    fun getContributedFunctions(name: Name, location: LookupLocation): Collection<*>

    fun getContributedVariables(name: Name, location: LookupLocation): Collection<*>

    fun getVariableNames(): Set<Name>

    /**
     * Null when the scope can't list its classifier names.
     */
    fun getClassifierNames(): Set<Name>?

    fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor?

    fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<*>

    /**
     * The scope with no members, which chaining leaves out.
     */
    object Empty : MemberScope {
        override fun getFunctionNames(): Set<Name> = emptySet()

        override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<*> = emptyList<Any?>()

        override fun getContributedVariables(name: Name, location: LookupLocation): Collection<*> = emptyList<Any?>()

        override fun getVariableNames(): Set<Name> = emptySet()

        override fun getClassifierNames(): Set<Name> = emptySet()

        override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? = null

        override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<*> =
            emptyList<Any?>()

        override fun toString(): String = "Empty"
    }
}
