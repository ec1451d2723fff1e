/*
 * Builds one shared Retrofit client for the SDK's server API and signs its outgoing requests.
 * Retrofit and the PluginApiService proxy are created lazily on the first service() call, using a
 * base URL that is read once from the zc.api.url system property. Each call passes first through a
 * logging interceptor and then through headerInterceptor. headerInterceptor collects the form or
 * query parameters, adds APPID, NONCE and TIMESTAMP, hashes them with the game key, and attaches
 * auth and device headers. context must be assigned before requests are made; until then requests
 * go out with none of these headers.
 */
package com.ellelix.zcgamesdk.plugin.api

import android.content.Context
import android.net.Uri
import android.os.Build

import com.google.gson.GsonBuilder
import com.ellelix.zcgamesdk.ZCProxy
import com.ellelix.zcgamesdk.ZCSDKVersion
import com.ellelix.zcgamesdk.util.ChannelUtil
import com.ellelix.zcgamesdk.util.ConfigUtil
import com.ellelix.zcgamesdk.util.Constant
import com.ellelix.zcgamesdk.util.MD5Util
import com.ellelix.zcgamesdk.util.StringRandom
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

import java.util.TreeMap
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PluginApi {

    /**
     * Read once when the object initializes. An override must end in a slash, because Retrofit's
     * baseUrl rejects one without it and every relative path in PluginApiService resolves against
     * it.
     */
    private val BASE_URL = System.getProperty("zc.api.url", "https://sdk.gameapi.example/")
    lateinit var context: Context;

    @JvmStatic
    fun service(): PluginApiService {
        return apiService;
    }

    /**
     * SDK自己的页面：与接口同一域名，或与SDK在该WebView中打开的页面(home)同一域名；
     * 只有这些页面才带签名头(令牌、IMEI、签名)和JS桥
     */
    @JvmStatic
    fun isTrustedPage(url: String?, home: String?): Boolean {
        val host = Uri.parse(url.orEmpty()).host ?: return false
        return host.equals(Uri.parse(BASE_URL).host, true) || host.equals(Uri.parse(home.orEmpty()).host, true)
    }

    private val apiService: PluginApiService by lazy {
        retrofit.create(PluginApiService::class.java)
    }

    private val retrofit: Retrofit by lazy {

        val gson = GsonBuilder()
            .setLenient()
            .disableHtmlEscaping()
            .create()

        val httpClientBuilder = OkHttpClient.Builder()

        // Added before headerInterceptor, so it runs first and its intercept call hands the
        // request on to the signer. At BASIC level it logs only the request and response lines,
        // not headers or bodies.
        httpClientBuilder.addInterceptor {
            val interceptor: HttpLoggingInterceptor =
                HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {

                    override fun log(message: String?) {
                        com.ellelix.zcgamesdk.util.Log.i(message!!)
                    }

                })
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

            return@addInterceptor interceptor.intercept(it)
        }

        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(15, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(15, TimeUnit.SECONDS)
        httpClientBuilder.addInterceptor(headerInterceptor())
        httpClientBuilder.retryOnConnectionFailure(true)

        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(httpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    }

    private fun headerInterceptor(): Interceptor {
        return Interceptor {
            var request = it.request()

            if (!::context.isInitialized) {
                return@Interceptor it.proceed(request)
            }

            // TreeMap keeps keys in natural String order, which is code-point order, so upper-case
            // keys such as APPID sort before lower-case form fields; this order defines the
            // signature string.
            val map: TreeMap<String, String> = TreeMap()
            val formBody: RequestBody? = request.body()

            // Only form-encoded POST bodies and GET query strings feed the signature. A POST with
            // any other body contributes nothing beyond the three fields added below.
            if (request.method() == "POST" && formBody is FormBody) {
                val len: Int = formBody.size()
                for (i in 0 until len) {
                    val key: String = formBody.name(i)
                    val value: String = formBody.value(i)
                    map.put(key, value)
                }
            } else if (request.method() == "GET") {
                val nameSet: Set<String> = request.url().queryParameterNames()
                for (name in nameSet) {
                    val value: String = request.url().queryParameterValue(nameSet.indexOf(name))
                    map.put(name, value)
                }
            }

            val mConfig = ConfigUtil.ins(context)
            var network: String = "wifi_network"
            if (!Util.isWifiConnect(context)) {
                network = "mobile_network"
            }

            val model = Build.MODEL
            val carrier = Build.MANUFACTURER
            val systemVersion = "(Android ${Build.VERSION.RELEASE})"

            val screenSize = "${Util.screenWidth()}x${Util.screenHeight() + Util.statusBarHeight()}"
            val channel = ChannelUtil.getChannel(context)

            val appid: String = ZCProxy.mGameId
            val nonce: String = StringRandom.getStringRandom(8)
            val timestamp: String = Util.getTimeMillis()

            // These replace any form or query parameter of the same name, and the same values are
            // repeated as headers below.
            map.put("APPID", appid)
            map.put("NONCE", nonce)
            map.put("TIMESTAMP", timestamp)

            var signSource: String = ""

            // Sign: sorted "&key=value" pairs plus the game key, MD5 upper-cased
            var sign: String
            // Example: login("a", "b") builds
            // "&APPID=<id>&NONCE=<nonce>&TIMESTAMP=<ts>&passwd=b&username=a". substring(1) drops
            // the leading ampersand, and the map always holds at least the three fields above. The
            // game key is appended before hashing, and the MD5 hex is then upper-cased.
            for (key in map.keys) {
                signSource += "&$key=${map.get(key)}"
            }
            sign = MD5Util.MD5(signSource.substring(1, signSource.length) + ZCProxy.mGameKey)!!
            sign = sign.toUpperCase()

            val oldUrl = request.url().toString()

            // header() replaces any value of that name, while addHeader() appends one. APPID,
            // TIMESTAMP, NONCE and SIGN carry exactly the values that went into the hash, and the
            // URL is set back to the original.
            request = request.newBuilder()
                .addHeader("Authorization", UserInfo.getToken(mConfig))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .removeHeader("User-Agent")//移除旧的
                .addHeader("User-Agent", "$carrier$model$systemVersion")//添加真正的头部
                .header("APPNAME", Constant.APP_NAME)
                .header("User-Agent", "$carrier$model$systemVersion")
                .header("VERSION", ZCSDKVersion.getSDKVersion())
                .header("IMEI", Util.getIMEI(context))
                .header("NETWORK", network)
                .header("SCREEN", screenSize)
                .addHeader("CONNECTION", "close")
                .header("APPID", appid)
                .header("TIMESTAMP", timestamp)
                .header("NONCE", nonce)
                .header("SIGN", sign)
                .header("CHANNEL", channel)
                .url(oldUrl)
                .build()

            it.proceed(request)
        }
    }
}
