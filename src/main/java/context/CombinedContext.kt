/*
 * Holds a context as a left-nested chain: each node pairs one element with a left context, which
 * is either another node or the final element. Lookups start at the outermost element, fold visits
 * the innermost first, and removing a key rebuilds only the nodes above it.
 */
package context

import functions.Operation
import java.io.Serializable

class CombinedContext(val element: ContextElement, val left: CoroutineContext) : Serializable, CoroutineContext {
    private fun contains(e: ContextElement): Boolean {
        return get(e.key) == e
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CombinedContext && other.size() == size() && containsAll(other)
    }

    override fun get(key: ContextKey): ContextElement? {
        var cur = this
        while (true) {
            // The outermost element is checked first, so if two elements match the key, the one
            // nearer the outside wins.
            val e = cur.element.get(key)
            if (e != null) return e
            val next = cur.left
            if (next is CombinedContext) cur = next else return next.get(key)
        }
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun fold(initial: Any?, operation: Operation): Any? =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: ContextKey): CoroutineContext {
        if (element.get(key) != null) {
            return left
        } else {
            val newLeft = left.minusKey(key)
            return when {
                // Returning this when nothing below changed avoids a new node; an emptied left
                // collapses this node to its element alone.
                newLeft === left -> this
                newLeft === EmptyContext.INSTANCE -> element
                else -> CombinedContext(element, newLeft)
            }
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext = CoroutineContext.DefaultImpls.plus(this, context)

    override fun toString(): String = "[" + fold("") { acc, e ->
        if ((acc as String).isEmpty()) e.toString() else "$acc, $e"
    } + "]"

    private fun size(): Int {
        // Starts at 2 because this node's element and its left end both count; for example, C(e3,
        // C(e2, e1)) finds one nested node and returns 3.
        var size = 2
        var cur = left
        while (true) {
            if (cur !is CombinedContext) return size
            size++
            cur = cur.left
        }
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = this
        while (true) {
            if (!context.contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) cur = next else return context.contains(next as ContextElement)
        }
    }
}
