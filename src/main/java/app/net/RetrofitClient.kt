/*
 * Builds Retrofit services on a shared setup. Each createService call makes a new OkHttpClient
 * with logging, a 10 MB disk cache under the app cache directory, and AuthInterceptor.
 * AuthInterceptor reads authToken for every request, adds it as the Authorization header, and
 * forces cache-only requests when NetworkUtil reports no network.
 */
package app.net

import app.util.NetworkUtil
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseApplication
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

object RetrofitClient {
    /**
     * Backed by PreferenceDelegate with the key "authToken" and a default value; the getter is
     * called each time AuthInterceptor builds a request.
     */
    val authToken: String by PreferenceDelegate("authToken", "")

    fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(LogInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
        // 指定缓存路径,缓存大小10Mb
        val cacheFile = File(BaseApplication.context.getCacheDir(), "responses")
        // 10 * 1024 * 1024 = 10485760 bytes.
        val cache = Cache(cacheFile, 10 * 1024 * 1024L)
        // AuthInterceptor is added after LogInterceptor, so the request LogInterceptor receives
        // from the chain does not yet carry the Authorization header.
        builder.cache(cache)
            .addInterceptor(AuthInterceptor)
        return builder.build()
    }

    /**
     * Each call creates a fresh OkHttpClient, so services made by separate calls do not share a
     * connection pool; Gson converts request and response bodies.
     */
    fun <S> createService(serviceClass: Class<S>, baseUrl: String): S {
        val builder = Retrofit.Builder()
        builder.client(createOkHttpClient())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl(baseUrl)
        val retrofit = builder.build()

        return retrofit.create(serviceClass)
    }

    /**
     * A singleton, so the same interceptor instance is shared by every client that
     * createOkHttpClient builds.
     */
    object AuthInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {

            var request = chain.request()
            // When offline, FORCE_CACHE makes OkHttp answer only from the cache and return a 504
            // response if nothing is cached. Both branches add the same Authorization header.
            request =
                if (!NetworkUtil.isAvailable(BaseApplication.context)) request.newBuilder()
                    .addHeader("Authorization", authToken)
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build() else request.newBuilder()
                    .addHeader("Authorization", authToken)
                    .build()


            val response = chain.proceed(request)
            val response2: Response

            // the rebuilt response is not returned; the original response is
            response2 =
                if (!NetworkUtil.isAvailable(
                        BaseApplication.context
                    )
                ) {
                    response.newBuilder().removeHeader("Pragma")
                        .addHeader(
                            "Cache-Control", "public, max-age=" + 60 * 60
                        )
                        .build()
                } else {
                    // 28 days in seconds: 60 * 60 * 24 * 28 = 2419200.
                    val cacheControl = 60 * 60 * 24 * 28
                    response.newBuilder()
                        .removeHeader("Pragma")
                        .addHeader(
                            "Cache-Control",
                            "public, only-if-cached, max-stale=$cacheControl"
                        )
                        .build()
                }
            return response
        }
    }


}
