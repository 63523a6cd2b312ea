/*
 * Derives accessibility collection metadata for semantics nodes. A node whose
 * SemanticsProperties.u() value is set becomes a collection, and its items are the children that
 * contain SemanticsProperties.v(); each item gets a row or column position. Both summaries call
 * isCompactGroup on the same item list, so a container and its items agree on whether the items
 * lie in one row or one column. isApplicable reports whether a node has either the a() or the u()
 * value set.
 */
package app.layout

import accessibility.AccessibilityNodeInfoCompat
import android.support.v4.media.session.b_2
import geometry.Offset
import semantics.SemanticsNode
import semantics.SemanticsProperties
import semantics.getOrNull

object SpacingHelper {
    @kotlin.jvm.JvmStatic
    fun applyChildrenSummary(node: SemanticsNode, info: AccessibilityNodeInfoCompat): kotlin.Unit {
        b_2.a(node.m().getOrNull(SemanticsProperties.a()))
        val groups: MutableList<SemanticsNode> = ArrayList()

        // Children are only gathered when the container has u(); with no items, the node info is
        // left untouched.
        if (node.m().getOrNull(SemanticsProperties.u()) != null) {
            for (child in node.s()) if (child.m().contains(SemanticsProperties.v())) {
                groups.add(child)
            }
        }
        if (groups.isEmpty()) return
        val isCompactGroup: Boolean = this.isCompactGroup(groups)
        // Rows come first, then columns: a horizontal group of 3 becomes 1 row by 3 columns, and
        // any other group of 3 becomes 3 rows by 1 column, not hierarchical, with selection mode
        // 0.
        info.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                if (isCompactGroup) 1 else groups.size,
                if (isCompactGroup) groups.size else 1,
                false,
                0
            )
        )
    }

    @kotlin.jvm.JvmStatic
    fun applyParentSummary(node: SemanticsNode, info: AccessibilityNodeInfoCompat): kotlin.Unit {
        b_2.a(node.m().getOrNull(SemanticsProperties.b()))
        val parent: SemanticsNode? = node.q()

        if (parent == null) return
        if (parent.m().getOrNull(SemanticsProperties.u()) != null) {
            b_2.a(parent.m().getOrNull(SemanticsProperties.a()))
            // Only siblings carrying v() count as items, and the node itself must be one of them.
            if (!node.m().contains(SemanticsProperties.v())) return
            val groups: MutableList<SemanticsNode> = ArrayList()
            var start: Int = 0

            for (child in parent.s()) {
                if (child.m().contains(SemanticsProperties.v())) {
                    groups.add(child)
                    // The item's index is the number of sibling items whose p().k0() is strictly
                    // smaller than this node's, so two items with equal values share an index.
                    if (child.p().k0() < node.p().k0()) start++
                }
            }

            if (groups.isEmpty()) return
            val isCompactGroup: Boolean = this.isCompactGroup(groups)
            val span: Int = 1
            // The arguments are row index, row span, column index and column span; with two
            // earlier items, a horizontal group yields row 0, column 2, and any other group yields
            // row 2, column 0.
            val layoutParams = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                if (isCompactGroup) 0 else start,
                span,
                if (isCompactGroup) start else 0,
                span,
                false,
                node.m().q(SemanticsProperties.v()) { false }
            )

            if (layoutParams != null) info.setCollectionItemInfo(layoutParams)
        }
    }

    @kotlin.jvm.JvmStatic
    fun isApplicable(node: SemanticsNode): kotlin.Boolean {
        if (node.m().getOrNull(SemanticsProperties.a()) != null || node.m().getOrNull(SemanticsProperties.u()) != null) return true
        return false
    }

    // True when the summed vertical distance between neighbouring items is smaller than the horizontal one.
    private fun isCompactGroup(groups: kotlin.collections.List<SemanticsNode>): kotlin.Boolean {
        // A single item counts as a horizontal group.
        if (groups.size < 2) return true

        val distances: List<Offset> = if (groups.size != 0 && groups.size != 1) {
            val steps: MutableList<Offset> = ArrayList()
            var anchor: SemanticsNode = groups.get(0)

            val range = groups.lastIndex
            // Each step is the absolute x and y gap between an item's i().g() offset and the
            // previous item's; items at x 0, 100 and 200 with equal y give the step (100, 0)
            // twice.
            for (index in 1..range) {
                val child: SemanticsNode = groups.get(index)
                steps.add(
                    Offset(
                        Math.abs(anchor.i().g().x - child.i().g().x),
                        Math.abs(anchor.i().g().y - child.i().g().y)
                    )
                )
                anchor = child
            }
            steps
        } else emptyList()

        val distanceVariance: Offset =
            if (distances.size == 1)
                distances.first()
            else if (distances.isEmpty())
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            else {
                var accumulator: Offset = distances.first()

                val range1 = distances.lastIndex
                for (index in 1..range1) {
                    val element: Offset = distances.get(index)
                    accumulator = accumulator + element
                }
                accumulator
            }
        val dimension: Float = distanceVariance.component1()

        // For those steps the sums are (200, 0), and 0 < 200 gives true; equal sums give false.
        return distanceVariance.component2() < dimension
    }
}
