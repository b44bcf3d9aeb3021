package ru.cydarex.mappacourier.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [LiveData] class that sends at most one signal to each current (or future) active observer per
 * [call].
 */
class SingleLiveEventMO<T> : MutableLiveData<T>() {

    /** A [AtomicBoolean] that controls whether the event should be dispatched. */
    private val pending = AtomicBoolean(false)

    /** A [MutableSet] containing all [Observer]s for this event. */
    private val observers = mutableSetOf<Observer<in T?>>()

    /**
     * Adds the given [Observer] to this event and to the internal observer that monitors state
     * changes of this [SingleLiveEventMO].
     *
     * @param owner The [LifecycleOwner] which controls the observer.
     * @param observer The [Observer] that is going to receive events.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // Every caller's observer is kept here; only internalObserver is registered with LiveData,
        // so delivery follows the lifecycle of the first owner.
        // Registers internalObserver only when none is registered, that is on the first observe
        // call or after the owners were destroyed, whose observers are dropped then; later calls
        // just join the set.
        if (!hasObservers()) {
            observers.clear()
            super.observe(owner, internalObserver)
        }
        observers.add(observer)
    }

    /**
     * Removes all [Observer]s from this event.
     *
     * All subscribed observers from this event will not receive any more events.
     *
     * @param owner The [LifecycleOwner] that controls the all observers.
     */
    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    /**
     * Removes the given [Observer] from this event.
     *
     * @param observer The [Observer] that is going to be removed.
     */
    override fun removeObserver(observer: Observer<in T?>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    /** Sends the event signal to all subscribed observers. */
    override fun setValue(value: T?) {
        // Set before dispatch so the internal observer sees a pending event for this value.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Calls the [SingleLiveEventMO] [setValue] method.
     *
     * Shorthand for notifying all subscribed observers of the event.
     */
    fun call() = setValue(null)

    /** Internal [Observer] that monitors changes of this [SingleLiveEventMO]. */
    private val internalObserver = Observer<T?> {
        // The flag is cleared atomically, so each setValue reaches the observers at most once,
        // even if internalObserver fires again on re-activation.
        if (pending.compareAndSet(true, false))
            // All observers receive the same value in one pass; none is delivered separately.
            for (observer in observers) observer.onChanged(it)
    }
}
