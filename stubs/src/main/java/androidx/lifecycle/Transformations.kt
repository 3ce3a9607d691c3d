// Stand-in for androidx.lifecycle.Transformations (lifecycle-livedata, Android-only): derived LiveData.
package androidx.lifecycle

object Transformations {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, mapFunction: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        result.addSource(source) { value -> result.value = mapFunction(value) }
        return result
    }
}
