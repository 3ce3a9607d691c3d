// Stand-in for the livedata-ktx `LiveData.map` extension (Android-only).
package androidx.lifecycle

fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> = Transformations.map(this, transform)
