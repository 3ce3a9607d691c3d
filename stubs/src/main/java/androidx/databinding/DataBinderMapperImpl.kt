// Stands in for the androidx.databinding.DataBinderMapperImpl the data-binding build generates: merges the app's mapper
// (com.weldaza.fma.DataBinderMapperImpl, looked up by name) with the mappers it depends on.
package androidx.databinding

import android.view.View

class DataBinderMapperImpl : DataBinderMapper() {
    private val mappers = mutableListOf<DataBinderMapper>()

    init {
        // Finds the app's mapper by class name and adds none when it is absent, so every lookup
        // then gives null or 0; the generated class constructs that mapper directly.
        val appMapper = try {
            Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance() as DataBinderMapper
        } catch (missing: ClassNotFoundException) {
            null
        }
        appMapper?.let { addMapper(it) }
    }

    private fun addMapper(mapper: DataBinderMapper) {
        if (mappers.any { it.javaClass == mapper.javaClass }) return
        mappers.add(mapper)
        mapper.collectDependencies().forEach { addMapper(it) }
    }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        mappers.firstNotNullOfOrNull { it.getDataBinder(bindingComponent, view, layoutId) }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? =
        mappers.firstNotNullOfOrNull { it.getDataBinder(bindingComponent, views, layoutId) }

    override fun getLayoutId(tag: String?): Int =
        mappers.asSequence().map { it.getLayoutId(tag) }.firstOrNull { it != 0 } ?: 0

    override fun convertBrIdToString(id: Int): String? = mappers.firstNotNullOfOrNull { it.convertBrIdToString(id) }

    private companion object {
        const val APP_MAPPER = "com.weldaza.fma.DataBinderMapperImpl"
    }
}
