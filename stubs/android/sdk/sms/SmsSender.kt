/*
 * Stand-in for the MobSDK SMS service (SMSSDK.getVerificationCode(country, phone); Mob's SDK is not served):
 * asks the stub API server (POST /sms/send?phone=, host from the system property yxs.api.host) to issue
 * a verification code for the phone. Like the SDK, it sends in the background and returns at once.
 */
package sdk.sms

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object SmsSender {
    private val client = OkHttpClient()

    @JvmStatic
    fun sendCode(countryCode: String, phone: String) {
        val host = System.getProperty("yxs.api.host") ?: "https://app.studyplanner.example"
        val request = Request.Builder().url("$host/sms/send?phone=$phone").post(ByteArray(0).toRequestBody()).build()
        client.newCall(request).enqueue(object : Callback {
            // Failures are dropped; SMSSDK reports them to its registered event handler.
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
