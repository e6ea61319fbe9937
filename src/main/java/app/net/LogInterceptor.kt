/*
 * Passes each call through an HttpLoggingInterceptor at BASIC level, which logs request and
 * response lines without headers or bodies, at debug level.
 */
package app.net

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 打印请求日志
 */
class LogInterceptor : Interceptor {
    private val logging = HttpLoggingInterceptor { Log.d("YxsHttp", it) }
        .setLevel(HttpLoggingInterceptor.Level.BASIC)

    override fun intercept(chain: Interceptor.Chain): Response = logging.intercept(chain)
}
