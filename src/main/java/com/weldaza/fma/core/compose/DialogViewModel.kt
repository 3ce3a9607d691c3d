package com.weldaza.fma.core.compose

class DialogViewModel : VisibilityState() {
    var type: DialogType? = null
        private set

    // Stores the dialog type and makes the dialog visible
    fun show(dialogType: DialogType) {
        type = dialogType
        super.show()
    }
}
