package app.channel

import concurrent.Segment
import concurrent.callUndeliveredElement
import coroutines.Waiter
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

/**
 * A segment of [SEGMENT_SIZE] slots; each slot keeps its element and its state side by side.
 */
@Suppress("UNCHECKED_CAST")
class ChannelSegment<E>(
    id: Long,
    prev: ChannelSegment<E>?,
    private val channel: BufferedChannel<E>?,
    pointers: Int
): Segment<ChannelSegment<E>>(id, prev, pointers) {
    /**
     * Slot i uses two cells: its element at 2*i and its state at 2*i+1. For example, slot 3 uses
     * cells 6 and 7.
     */
    private val data = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)
    override val slotCount: Int get() =
        SEGMENT_SIZE
    /**
     * Cancels the slot at [index]. Indices from [SEGMENT_SIZE] on address the sender side of
     * slot `index - SEGMENT_SIZE`; for those the element is handed to the channel's
     * undelivered-element callback.
     */
    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // For example, index SEGMENT_SIZE + 2 is a sender-side cancellation of slot 2.
        val updState = index >= SEGMENT_SIZE
        val i = if (updState) index - SEGMENT_SIZE else index
        // Read before the loop, because clearSlot nulls the element before the callback gets it.
        val element = getElement(i)
        while (true) {
            val state = getState(i)
            when {
                state is Waiter || state is WrappedWaiter -> {
                    // a waiter is still parked in the slot, mark the slot as interrupted
                    val updatedState: Any = if (updState) INTERRUPTED_SEND else INTERRUPTED_RCV
                    // A failed CAS means the state changed concurrently, so the loop reads it
                    // again.
                    if (casState(i, state, updatedState)) {
                        clearSlot(i)
                        // Only receiver-side cancellations are reported to the channel as
                        // eliminated.
                        finishSlot(i, !updState)
                        if (!updState) return
                        requireChannel().onUndeliveredElement?.let { callUndeliveredElement(it, element, context) }
                        return
                    }
                }
                state === INTERRUPTED_SEND || state === INTERRUPTED_RCV -> {
                    // already interrupted, only the element is left to clear
                    clearSlot(i)
                    if (updState) requireChannel().onUndeliveredElement?.let { callUndeliveredElement(it, element, context) }
                    return
                }
                // Spins until the concurrent resumer sets a final state.
                state === RESUMING_BY_RCV || state === RESUMING_BY_EB -> {
                    // the slot is being resumed concurrently, read its state again
                }
                state === DONE_RCV || state === BUFFERED -> {
                    // It is already received or buffered
                    return
                }
                state === CHANNEL_CLOSED -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    fun getElement(i: Int): Any? =
        data[i * 2]

    private fun setSlot(i: Int, element: Any?) {
        data[i * 2] = element
    }

    fun finishSlot(i: Int, countedAsEliminated: Boolean) {
        // Global index: segment 2, slot 5 gives 2 * SEGMENT_SIZE + 5.
        if (countedAsEliminated) requireChannel().onSlotCancelled(id * SEGMENT_SIZE + i)
        onSlotCleaned()
    }

    fun clearSlot(i: Int) {
        setSlot(i, null)
    }

    /**
     * Compares the expected state by reference.
     */
    fun casState(i: Int, expect: Any?, update: Any?) =
        data.compareAndSet(i * 2 + 1, expect, update)

    fun setState(i: Int, state: Any?) {
        data[i * 2 + 1] = state
    }

    fun putElement(i: Int, element: Any?) {
        setSlot(i, element)
    }

    fun takeElement(i: Int): Any? {
        val element = getElement(i)
        clearSlot(i)
        return element
    }

    fun getAndSetState(i: Int, update: Any?)=
        data.getAndSet(i * 2 + 1, update)

    fun getState(i: Int): Any? =
        data[i * 2 + 1]

    /**
     * Throws if the segment was created without a channel.
     */
    fun requireChannel(): BufferedChannel<E> =
        channel!!
}
