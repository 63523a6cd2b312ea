package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as h0_2
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi as H_2
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames as I_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass as x_2
import kotlin.reflect.jvm.internal.impl.name.ClassId as b_2

object RepeatableAnnotations {
    /**
     * LinkedHashSet keeps the listed order and drops duplicates.
     */
    val MY_ANNOTATIONS: Set<b_2> = listOf(
        I_2.METADATA_FQ_NAME,
        I_2.JETBRAINS_NOT_NULL_ANNOTATION,
        I_2.JETBRAINS_NULLABLE_ANNOTATION,
        I_2.TARGET_ANNOTATION,
        I_2.RETENTION_ANNOTATION,
        I_2.DOCUMENTED_ANNOTATION
    ).mapTo(LinkedHashSet()) { (b_2.Companion as b_2.Companion).topLevel(it) }
    
    val REPEATABLE_ANNOTATION: b_2 = (b_2.Companion as b_2.Companion).topLevel(I_2.REPEATABLE_ANNOTATION)
    
    // Visits the class annotations and reports whether the container meta-annotation is present.
    fun hasRepeatableAnnotation(klass: x_2): Boolean {
        var found = false
        klass.loadClassAnnotations(object : x_2.AnnotationVisitor {
            override fun visitAnnotation(classId: b_2, source: h0_2): x_2.AnnotationArgumentVisitor? {
                // Once any annotation matches, found stays true. It is never reset.
                if (classId == H_2.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                    found = true
                }
                // Only records a match. No nested visitor is returned.
                return null
            }
            
            override fun visitEnd() {}
        }, null)
        return found
    }
}
