package app.annotations

import Zb.h0_2
import ic.H_2
import ic.I_2
import rc.x_2
import yc.b_2

object RepeatableAnnotations {
    /**
     * LinkedHashSet keeps the listed order and drops duplicates.
     */
    val MY_ANNOTATIONS: Set<b_2> = listOf(
        I_2.a,
        I_2.l,
        I_2.m,
        I_2.d,
        I_2.f,
        I_2.i
    ).mapTo(LinkedHashSet()) { b_2.c(it) }
    
    val REPEATABLE_ANNOTATION: b_2 = b_2.c(I_2.j)
    
    // Visits the class annotations and reports whether the container meta-annotation is present.
    fun hasRepeatableAnnotation(klass: x_2): Boolean {
        var found = false
        klass.d(object : x_2.c_2 {
            override fun b(classId: b_2, source: h0_2): x_2.a_2? {
                // Once any annotation matches, found stays true. It is never reset.
                if (classId == H_2.a.a()) {
                    found = true
                }
                // Only records a match. No nested visitor is returned.
                return null
            }
            
            override fun a() {}
        }, null)
        return found
    }
}
