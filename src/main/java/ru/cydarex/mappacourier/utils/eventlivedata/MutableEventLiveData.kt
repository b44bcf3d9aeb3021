package ru.cydarex.mappacourier.utils.eventlivedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData of events: every observer gets each value set after it started observing, once; the
 * value held when it started observing is not replayed to it. Several observers get the same event.
 */
class MutableEventLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The value held now is captured because LiveData hands it to each new active observer,
        // and EventObserver must drop that first delivery.
        super.observe(owner, EventObserver(observer, value))
    }

    /** Passes values on, except [held], the value present when observing began, if it comes first. */
    private class EventObserver<T>(private val observer: Observer<in T>, private var held: T?) : Observer<T> {
        override fun onChanged(value: T) {
            // This compares identity, not equals, so an equal but new value set later is still
            // passed on.
            val replay = held != null && value === held
            // Cleared on the first call either way, so only the first delivery can ever be
            // dropped.
            held = null
            if (!replay) observer.onChanged(value)
        }
    }
}
