/*
 * Turns a failure from a Retrofit call into a Throwable with a fixed user-facing message, or into
 * null. HttpException is matched on its status code against the companion constants, and other
 * exceptions are matched on their type. Anything unmatched keeps only its own message.
 */
package app.net

import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class HttpErrors {

    companion object {
        private val UNAUTHORIZED = 401
        private val FORBIDDEN = 403
        private val NOT_FOUND = 404
        private val REQUEST_TIMEOUT = 408
        private val INTERNAL_ERROR = 500
        private val BAD_GATEWAY = 502
        private val SERVICE_UNAVAILABLE = 503
        private val GATEWAY_TIMEOUT = 504

        /**
         * 1xx临时响应
         * 2xx成功
         * 3xx重定向
         * 4xx请求错误
         * 5xx服务器错误
         */

        fun mapError(e: Throwable): Throwable? {
            if (e is HttpException) {
                val code: Int = e.code()
                // An HttpException whose code is not one of these eight, such as 400 or 501,
                // matches neither branch and falls through to the message-based return at the end.
                if (code == HttpErrors.UNAUTHORIZED || code == HttpErrors.FORBIDDEN ||
                    code == HttpErrors.NOT_FOUND || code == HttpErrors.INTERNAL_ERROR ||
                    code == HttpErrors.GATEWAY_TIMEOUT || code == HttpErrors.REQUEST_TIMEOUT ||
                    code == HttpErrors.SERVICE_UNAVAILABLE
                ) {
                    return Throwable("网络异常，请检查网络设置")
                } else if (code == HttpErrors.BAD_GATEWAY) {
                    return Throwable("服务器异常")
                }
            } else if (e is ConnectException) {
                return Throwable("网络异常，请检查网络设置")
            } else if (e is SocketTimeoutException) {
                // SocketTimeoutException is itself an IOException, so this check must stay ahead
                // of the IOException branch to keep its separate timeout message.
                return Throwable("网络超时，请检查网络设置")
            } else if (e is UnknownHostException) {
                return Throwable("网络异常，请检查网络设置")
            } else if (e is IOException) {
                return Throwable("网络异常，请检查网络设置")
            } else if (e is SocketException) {
                return Throwable("网络异常，请检查网络设置")
            }
            // For unmatched errors, a null message yields null. Otherwise the result is a fresh
            // Throwable with the same message, but without the original cause or stack trace.
            return if (e.message == null) null else Throwable(e.message)
        }
    }
}
