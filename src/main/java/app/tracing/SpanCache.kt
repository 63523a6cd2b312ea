/*
 * Keeps spans keyed by the identity of a weakly held object plus an optional enum, in a chained
 * hash table guarded by a read-write lock. Each mutating method first drains the reference queue,
 * ending and unlinking bindings whose object was collected. It then finds the bucket by hash and
 * inserts, returns or unlinks an entry. Lookups take only the read lock and skip the draining. A
 * time set by touch replaces the end time in endSpan and on collection.
 */
package app.tracing

import android.os.SystemClock
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class SpanCache {

  /**
   * Once its object is collected, the entry is enqueued on the shared queue; the stored hash still
   * locates its bucket after get returns null.
   */
  private class Entry(
    boundObject: Any,
    referenceQueue: ReferenceQueue<Any>,
    val hash: Int,
    val subToken: Enum<*>?,
    var span: Span
  ) : WeakReference<Any>(boundObject, referenceQueue) {
    var next: Entry? = null
    /**
     * -1 means touch was never called; otherwise this is the elapsed-realtime nanos used as the
     * end time.
     */
    var startNanos: Long = -1

    override fun toString(): String = "Binding[$span, token=${get()}, subToken=$subToken]"

    fun findMatch(token: Any, subToken: Enum<*>?): Entry? {
      var e: Entry? = this
      while (e != null) {
        if (e.get() === token && e.subToken == subToken) {
          return e
        }
        e = e.next
      }
      return null
    }

    /**
     * Counts this entry and every entry after it, so a lone head gives 1.
     */
    fun chainLength(): Int {
      var e = next
      var n = 1
      while (e != null) { n++; e = e.next }
      return n
    }

    fun endSpan(endNanos: Long = SystemClock.elapsedRealtimeNanos()): Boolean {
      // An end time other than -1 means the span already ended, so it is left alone and false is
      // returned.
      if (span.endTime() != -1L) return false
      val start = startNanos
      if (start != -1L) span.end(start) else span.end(endNanos)
      return true
    }

    fun endOnCollect() {
      val start = startNanos
      if (start == -1L) span.end() else span.end(start)
    }
  }

  /**
   * Length starts at 8 and only doubles, keeping it a power of two as indexFor's mask requires.
   */
  private var table: Array<Entry?> = arrayOfNulls(8)
  private val queue = ReferenceQueue<Any>()
  private val lock = ReentrantReadWriteLock()

  // Takes the write lock, releasing this thread's read holds first and restoring them afterwards.
  private inline fun <T> writeLockScope(block: () -> T): T = lock.write(block)

  private fun hash(token: Any, subToken: Enum<*>?): Int {
    // Enum hashCode is identity-based, so the pair's hash is stable while the process runs; a null
    // subToken contributes 0.
    return System.identityHashCode(token) xor (subToken?.hashCode() ?: 0)
  }

  private fun indexFor(hash: Int, length: Int): Int = hash and (length - 1)

  private fun newCapacity(oldCap: Int): Int = oldCap * 2

  private fun rehash(): Array<Entry?> {
    val oldTab = table
    val newCap = newCapacity(oldTab.size)
    val newTab = arrayOfNulls<Entry>(newCap)
    // Each entry is pushed onto the head of its new bucket, so chain order can reverse.
    for (head in oldTab) {
      var e = head
      while (e != null) {
        val next = e.next
        val j = indexFor(e.hash, newCap)
        e.next = newTab[j]
        newTab[j] = e
        e = next
      }
    }
    return newTab
  }

  // Unbinds entries whose bound object was collected, ending their spans.
  private fun expungeStale()
  {
    val tab = table
    val len = tab.size
    var e: Entry? = queue.poll() as? Entry
    while (e != null) {
      e.endOnCollect()
      // If the entry was already unlinked by another path, the walk below finds nothing and leaves
      // the bucket unchanged.
      val i = indexFor(e.hash, len)
      val head = tab[i]
      if (head != null) {
        if (head === e) {
          tab[i] = head.next
        } else {
          var pred: Entry = head
          var cur = head.next
          while (cur != null) {
            if (cur === e) { pred.next = cur.next; break }
            pred = cur
            cur = cur.next
          }
        }
      }
      e = queue.poll() as? Entry
    }
  }

  // Binds span unless a binding for token and subToken exists; returns the span that is bound.
  fun attach(token: Any, subToken: Enum<*>?, span: Span): Span = writeLockScope {
    // Draining first drops collected entries so they do not count toward the chain length checked
    // below.
    expungeStale()
    val hash = hash(token, subToken)
    var idx = indexFor(hash, table.size)
    val head = table[idx]
    if (head == null) {
      table[idx] = Entry(token, queue, hash, subToken, span)
      return span
    }

    head.findMatch(token, subToken)?.let { return it.span }

    // Grows only when the target bucket already holds three or more entries; e.g. hash 13 sits at
    // 5 in a table of 8 and at 13 after doubling to 16, so idx is recomputed.
    if (head.chainLength() >= 3) {
      table = rehash()
      idx = indexFor(hash, table.size)
    }
    val entry = Entry(token, queue, hash, subToken, span)
    entry.next = table[idx]
    table[idx] = entry
    span
  }

  // Unbinds every span bound to the token and ends it.
  fun endAll(token: Any) {
    writeLockScope {
      expungeStale()
      val tab = table
      var i = 0
      val len = tab.size - 1
      while (i <= len) {
        // Each pass unlinks one matching entry from this bucket until a pass finds none; every
        // unlinked span ends with no explicit time, ignoring touch.
        while (true) {
          var e = tab[i] ?: break
          if (e.get() === token) {
            tab[i] = e.next
          } else {
            var pred = e
            var cur = e.next
            while (cur != null) {
              if (cur.get() === token) {
                pred.next = cur.next
                break
              }
              pred = cur
              cur = cur.next
            }
            e = cur ?: break
          }
          e.span.end()
        }
        i++
      }
    }
  }

  // Unbinds every span bound to the token and ends it at endNanos unless it has ended already.
  fun finishAll(token: Any, endNanos: Long) {
    writeLockScope {
      expungeStale()
      val tab = table
      var i = 0
      val len = tab.size - 1
      while (i <= len) {
        var e = tab[i]
        if (e != null) {
          var pred: Entry? = null
          var kept: Entry? = null
          // Matching entries are ended and spliced out behind the last kept entry; the first
          // non-matching entry becomes the bucket head, or null if all matched.
          while (e != null) {
            if (e.get() === token) {
              e.endSpan(endNanos)
              pred?.next = e.next
            } else if (kept == null) {
              kept = e
              pred = e
            } else {
              pred = e
            }
            e = e.next
          }
          tab[i] = kept
        }
        i++
      }
    }
  }

  // Unbinds the span bound to token and subToken and ends it at endNanos.
  fun finish(token: Any, subToken: Enum<*>? = null, endNanos: Long = SystemClock.elapsedRealtimeNanos()) {
    writeLockScope {
      expungeStale()
      val hash = hash(token, subToken)
      val idx = indexFor(hash, table.size)
      var e = table[idx]
      if (e == null) return@writeLockScope
      if (e.get() === token && e.subToken == subToken) {
        table[idx] = e.next
      } else {
        var pred: Entry = e
        var cur = e.next
        while (cur != null) {
          if (cur.get() === token && cur.subToken == subToken) {
            pred.next = cur.next
            break
          }
          pred = cur
          cur = cur.next
        }
        e = cur
      }
      // Ends at endNanos directly, so a time recorded by touch is not used here.
      e?.span?.end(endNanos)
    }
  }

  /**
   * Takes only the read lock and does not drain the queue.
   */
  fun find(token: Any, subToken: Enum<*>? = null): Span? = lock.read {
    val idx = indexFor(hash(token, subToken), table.size)
    val e = table[idx] ?: return@read null
    e.findMatch(token, subToken)?.span
  }

  // Records the current time on the binding for token and subToken; it is used as the span's end time.
  fun touch(token: Any, subToken: Enum<*>? = null) {
    lock.read {
      val idx = indexFor(hash(token, subToken), table.size)
      table[idx]?.findMatch(token, subToken)?.startNanos = SystemClock.elapsedRealtimeNanos()
    }
  }

  // Unbinds the span bound to token and subToken; returns whether it was ended by this call.
  fun stop(token: Any, subToken: Enum<*>? = null): Boolean = writeLockScope {
    expungeStale()
    val hash = hash(token, subToken)
    val idx = indexFor(hash, table.size)
    var e = table[idx]
    if (e == null) return@writeLockScope false
    if (e.get() === token && e.subToken == subToken) {
      table[idx] = e.next
    } else {
      var pred: Entry = e
      var cur = e.next
      while (cur != null) {
        if (cur.get() === token && cur.subToken == subToken) {
          pred.next = cur.next
          break
        }
        pred = cur
        cur = cur.next
      }
      e = cur
    }
    // False when no binding matched or its span had already ended.
    e?.endSpan() == true
  }
}
