package app.scope

import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter as KindFilter
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters

/**
 * A [MemberScope] that delegates member retrieval to other member scopes.
 *
 * @param debugName A debug name used for debugging
 * @param scopes The member scopes to delegate to
 */
class ChainedMemberScope private constructor(
    private val debugName: String,
    private val scopes: Array<MemberScope>
) : MemberScope {

    companion object {

        /**
         * Create a new [ChainedMemberScope] by chaining the member scopes of [scopes].
         *
         * Empty scopes are skipped and nested [ChainedMemberScope]s are flattened.
         * If the scopes are empty, then the static [MemberScope.Empty] is returned.
         * If the scopes contains only a single item, then that is returned.
         * Otherwise, a new [ChainedMemberScope] is returned.
         *
         * @param debugName The debug name to give the new chained scope.
         * @param scopes The member scopes to chain.
         */
        fun chainScopes(debugName: String, scopes: Iterable<MemberScope>): MemberScope {
            // Scopes are collected in input order, which later sets the lookup priority.
            val flattened = SmartList<MemberScope>()

            for (scope in scopes) {
                // This is an identity check, so only the shared Empty instance is dropped.
                if (scope === MemberScope.Empty) continue

                if (scope is ChainedMemberScope) {
                    // Only one level is unwrapped; the inner scope's array is taken as it stands.
                    flattened.addAll(scope.scopes)
                } else {
                    flattened.add(scope)
                }
            }

            return chainList(debugName, flattened)
        }

        /**
         * Create a new [ChainedMemberScope] by chaining the member scopes of [scopes].
         *
         * If the scopes are empty, then the static [MemberScope.Empty] is returned.
         * If the scopes contains only a single item, then that is returned.
         * Otherwise, a new [ChainedMemberScope] is returned.
         *
         * @param debugName The debug name to give the new chained scope.
         * @param scopes The list of member scopes to chain.
         */
        fun chainList(debugName: String, scopes: List<MemberScope>): MemberScope {
            return when(scopes.size) {
                0 -> MemberScope.Empty
                // A single scope is returned itself, so the debug name given here is dropped.
                1 -> scopes[0]
                else -> ChainedMemberScope(
                    debugName = debugName,
                    scopes = scopes.toTypedArray()
                )
            }
        }
    }

    override fun getFunctionNames(): Set<Name> {
        // LinkedHashSet merges duplicate names while keeping first-seen order across scopes.
        return scopes.flatMapTo(LinkedHashSet()) { it.getFunctionNames() }
    }

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<*> {
        val scopes: Array<MemberScope> = scopes
        return when (scopes.size) {
            // The private constructor is reached only from chainList with two or more scopes, so
            // the 0 and 1 branches here do not occur through the factories.
            0 -> emptyList<Any?>()
            1 -> scopes[0].getContributedFunctions(name, location)
            else -> {
                var contributedItems: Collection<*>? = null
                for (scope in scopes) {
                    contributedItems =
                        ScopeUtilsKt.concat(contributedItems, scope.getContributedFunctions(name, location))
                }
                // If the accumulated result is still null after all scopes, an empty set is
                // returned instead.
                contributedItems ?: emptySet<Any?>()
            }
        }
    }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<*> {
        val scopes: Array<MemberScope> = scopes
        return when (scopes.size) {
            0 -> emptyList<Any?>()
            1 -> scopes[0].getContributedVariables(name, location)
            else -> {
                var contributedItems: Collection<*>? = null
                for (scope in scopes) {
                    contributedItems =
                        ScopeUtilsKt.concat(contributedItems, scope.getContributedVariables(name, location))
                }
                contributedItems ?: emptySet<Any?>()
            }
        }
    }

    override fun getVariableNames(): Set<Name> {
        return scopes.flatMapTo(LinkedHashSet()) { it.getVariableNames() }
    }

    override fun getClassifierNames(): Set<Name>? {
        return MemberScopes.collectClassifierNames(scopes.asIterable())
    }

    /**
     * The first classifier that is not an expected ClassifierDescriptorWithTypeParameters wins at
     * once. Expected ones are held back, and the earliest one is returned only if no other match
     * appears. For example, scopes yielding [an expected one, a plain match] return the plain
     * match.
     */
    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        var found: ClassifierDescriptor? = null
        for (scope in scopes) {
            val contributedClassifier = scope.getContributedClassifier(name, location)

            if (contributedClassifier != null) {
                if (contributedClassifier is ClassifierDescriptorWithTypeParameters &&
                    (contributedClassifier as MemberDescriptor).isExpect
                ) {
                    if (found == null) {
                        found = contributedClassifier
                    }
                } else {
                    return contributedClassifier
                }
            }
        }
        return found
    }

    override fun getContributedDescriptors(
        kindFilter: KindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<*> {
        val scopes: Array<MemberScope> = scopes
        return when (scopes.size) {
            0 -> emptyList<Any?>()
            1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
            else -> {
                var contributedItems: Collection<*>? = null
                for (scope in scopes) {
                    contributedItems = ScopeUtilsKt.concat(
                        contributedItems,
                        scope.getContributedDescriptors(kindFilter, nameFilter)
                    )
                }
                contributedItems ?: emptySet<Any?>()
            }
        }
    }

    /**
     * The debug name is the only text shown, so scopes with equal names print alike.
     */
    override fun toString(): String {
        return debugName
    }
}
