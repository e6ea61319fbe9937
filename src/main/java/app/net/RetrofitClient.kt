package app.net

import app.util.NetworkUtil
import app.util.SharedPreference
import com.talratro.lib_common.base.BaseApplication
import j.a0
import j.d0
import j.h_2
import j.i0
import j.i_2
import l.u
import java.io.File
import java.util.concurrent.TimeUnit

object RetrofitClient {
    val authToken: String by SharedPreference("authToken", "")

    fun createOkHttpClient(): d0 {
        val builder = d0.b_2()
        builder.a(LogInterceptor())
            .d(10, TimeUnit.SECONDS)
        // 指定缓存路径,缓存大小10Mb
        val cacheFile = File(BaseApplication.context.getCacheDir(), "responses")
        val cache = h_2(cacheFile, 10 * 1024 * 1024L)
        builder.c(cache)
            .a(AuthInterceptor)
        return builder.b()
    }

    fun <S> createService(serviceClass: Class<S>, baseUrl: String): S {
        val builder1 = u.b_2()
        builder1.f(createOkHttpClient())
        builder1.a(l.z.a.a.f())
        builder1.b(baseUrl)
        val retrofit = builder1.d()

        return retrofit.b(serviceClass)
    }

    object AuthInterceptor : a0 {

        override fun a(chain: a0.a): i0 {

            var request = chain.request()
            request =
                if (!NetworkUtil.isAvailable(BaseApplication.context)) request.h()
                    .addHeader("Authorization", authToken)
                    .cacheControl(i_2.n)
                    .build() else request.h()
                    .addHeader("Authorization", authToken)
                    .build()


            val response = chain.e(request)
            val response2: i0

            // the rebuilt response is not returned; the original response is
            response2 =
                if (!NetworkUtil.isAvailable(
                        BaseApplication.context
                    )
                ) {
                    response.G().removeHeader("Pragma")
                        .addHeader(
                            "Cache-Control", "public, max-age=" + 60 * 60
                        )
                        .build()
                } else {
                    val cacheControl = 60 * 60 * 24 * 28
                    response.G()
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
