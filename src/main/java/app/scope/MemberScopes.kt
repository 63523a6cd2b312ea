package app.scope

import kotlin.reflect.jvm.internal.impl.name.Name

object MemberScopes {
    /**
     * The classifier names of all the scopes, or null as soon as one scope can't list its own.
     */
    fun collectClassifierNames(scopes: Iterable<MemberScope>): Set<Name>? {
        val names = LinkedHashSet<Name>()
        for (scope in scopes) {
            names.addAll(scope.getClassifierNames() ?: return null)
        }
        return names
    }
}
