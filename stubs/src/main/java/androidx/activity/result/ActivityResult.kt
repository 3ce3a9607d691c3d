// Stand-in for androidx.activity.result.ActivityResult (Android-only): result code and data of a started activity.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString(): String = "ActivityResult{resultCode=$resultCode, data=$data}"
}
