// Stand-in for androidx.lifecycle.MediatorLiveData (Android-only): observes other LiveData sources
// while it is itself active.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Source<?>> sources = new HashMap<>();

    public MediatorLiveData(T value) {
        super(value);
    }

    public MediatorLiveData() {
        super();
    }

    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        Source<S> entry = new Source<>(source, onChanged);
        Source<?> existing = sources.get(source);
        if (existing != null) {
            if (existing.observer != onChanged) {
                throw new IllegalArgumentException("This source was already added with a different observer");
            }
            return;
        }
        sources.put(source, entry);
        if (hasActiveObservers()) {
            entry.plug();
        }
    }

    public <S> void removeSource(LiveData<S> toRemove) {
        Source<?> entry = sources.remove(toRemove);
        if (entry != null) {
            entry.unplug();
        }
    }

    @Override
    protected void onActive() {
        for (Source<?> entry : sources.values()) {
            entry.plug();
        }
    }

    @Override
    protected void onInactive() {
        for (Source<?> entry : sources.values()) {
            entry.unplug();
        }
    }

    private static final class Source<V> implements Observer<V> {
        final LiveData<V> liveData;
        final Observer<? super V> observer;
        int lastVersion = -1;
        boolean plugged;

        Source(LiveData<V> liveData, Observer<? super V> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        void plug() {
            if (!plugged) {
                plugged = true;
                liveData.observeForever(this);
            }
        }

        void unplug() {
            if (plugged) {
                plugged = false;
                liveData.removeObserver(this);
            }
        }

        @Override
        public void onChanged(V value) {
            if (lastVersion != liveData.getVersion()) {
                lastVersion = liveData.getVersion();
                observer.onChanged(value);
            }
        }
    }
}
