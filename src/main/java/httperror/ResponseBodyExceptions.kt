package httperror

import com.weldaza.fma.core.data.remote.exception.ServerException
import okhttp3.ResponseBody

/** The failure of a request answered with HTTP [code] and this error body. */
fun ResponseBody?.toException(code: Int): Throwable = ServerException(code, this?.string())
