/*
 * Builds Retrofit clients for RetrofitService on one shared OkHttpClient, and makes OkHttp request
 * bodies for text, images and JSON. The single instance creates the OkHttpClient once, with
 * timeouts, an in-memory cookie jar and optional body logging. getService then picks a host from
 * ResourceManager.appKey and builds a fresh Retrofit on that client, so every service shares its
 * connections and cookies.
 */
package kr.co.torteren.basemodule.retrofit

import com.bumptech.glide.BuildConfig
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

import java.io.File
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

import kr.co.torteren.basemodule.ResourceManager

import okhttp3.JavaNetCookieJar
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

class RetrofitUtils {
    companion object {
        /**
         * The instance is created on first access and reused after that.
         */
        val instance: RetrofitUtils by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE: RetrofitUtils = RetrofitUtils()
    }

    /**
     * Each of connect, write and read gets its own 15-second limit, so one whole call can run
     * longer than 15 seconds.
     */
    private val RETROFIT_TIMEOUT: Long = 15

    private var okHttpClient: OkHttpClient

    init {
        // Every cookie either host sets is stored and sent back on later calls from any service
        // built here.
        val cookieManager = CookieManager().apply {
            setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        }

        val builder = OkHttpClient().newBuilder().apply {
            connectTimeout(RETROFIT_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(RETROFIT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(RETROFIT_TIMEOUT, TimeUnit.SECONDS)
            cookieJar(JavaNetCookieJar(cookieManager))
            // Full request and response bodies are logged only when this flag is true.
            if (BuildConfig.DEBUG) {
                addInterceptor(
                    HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                )
            }
        }
        okHttpClient = builder.build()
    }

    private fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(okHttpClient)
        val jacksonConverterFactory = JacksonConverterFactory.create(
            ObjectMapper().apply {
                // Property matching ignores case, so a JSON key "JOIN_URL" binds to a property
                // named join_url.
                configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            }
        )
        builder.addConverterFactory(jacksonConverterFactory)
        // With createAsync, calls go through OkHttp's enqueue, so subscribing does not block the
        // subscribing thread.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())

        return builder
    }

    fun getService(): RetrofitService {
        val appKey = ResourceManager.appKey
        // Listed app keys use the first host; any other (or missing) key uses the second
        val baseUrl = when (appKey) {
            "APP01", "APP02", "APP03", "APP04", "APP05", "APP31", "APP32", "APP33" -> {
                RetrofitConfig.baseUrl
            }
            else -> {
                RetrofitConfig.baseUrl2
            }
        }
        // A new Retrofit and service are built on every call, but all of them use the same
        // okHttpClient.
        return getRetrofitBuilder(baseUrl).build().create(RetrofitService::class.java)
    }

    fun getStringRequestBody(value: String?): RequestBody {
        // A null value becomes an empty text body instead of failing.
        return RequestBody.create(MediaType.parse("text/plain"), value ?: "")
    }

    fun getImageRequestBody(file: File): RequestBody {
        return RequestBody.create(MediaType.parse("image/*"), file)
    }

    fun getJsonRequestBody(json: JSONObject): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
    }
}
