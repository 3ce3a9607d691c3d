// Stands in for Coil's coil.request.Options (image loading library): the options of one image request, here only its context.
package coil.request

import android.content.Context

class Options(val context: Context)
