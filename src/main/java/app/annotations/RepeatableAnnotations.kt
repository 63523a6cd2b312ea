/*
 * Checks whether a compiled Kotlin JVM class carries the repeatable-annotation container
 * meta-annotation by streaming the class's annotations through a visitor. It also exposes class
 * ids built from well-known JVM annotation names, plus the class id of the repeatable annotation.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object RepeatableAnnotations {
    /**
     * Each fully qualified name is turned into a top-level ClassId, and the LinkedHashSet keeps
     * the listed order.
     */
    val MY_ANNOTATIONS: Set<ClassId> = listOf(
        JvmAnnotationNames.METADATA_FQ_NAME,
        JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
        JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
        JvmAnnotationNames.TARGET_ANNOTATION,
        JvmAnnotationNames.RETENTION_ANNOTATION,
        JvmAnnotationNames.DOCUMENTED_ANNOTATION
    ).mapTo(LinkedHashSet()) { ClassId.topLevel(it) }
    
    val REPEATABLE_ANNOTATION: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
    
    // Visits the class annotations and reports whether the container meta-annotation is present.
    fun hasRepeatableAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        // The visitor captures and sets this flag, and it is read only after loadClassAnnotations
        // returns.
        var found = false
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                // One match is enough; further matching annotations leave the flag true.
                if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                    found = true
                }
                // Returning null skips each annotation's arguments, since only the annotation's
                // identity matters here.
                return null
            }
            
            override fun visitEnd() {}
        }, null)
        return found
    }
}
