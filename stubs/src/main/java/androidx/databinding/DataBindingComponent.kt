// Stands in for androidx.databinding.DataBindingComponent (data-binding runtime): holder of instance binding adapters; the app defines none.
package androidx.databinding

interface DataBindingComponent
