/*
 * Declares three form-encoded POST calls, each sending one app_code field and returning an RxJava
 * Maybe of the parsed response. The relative paths resolve against whichever base URL
 * RetrofitUtils.getService picked for the current app key.
 */
package kr.co.torteren.basemodule.retrofit

import io.reactivex.Maybe

import kr.co.torteren.basemodule.ResourceManager
import kr.co.torteren.basemodule.data.BannerResponse
import kr.co.torteren.basemodule.data.BannerTopResponse
import kr.co.torteren.basemodule.data.PhoneResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitService {
    /**
     * When a Kotlin caller omits appCode, the default reads ResourceManager.appKey at that call,
     * so a key changed later is picked up by the next call.
     */
    @FormUrlEncoded
    @POST("action/bannerApiAction.php")
    fun getBannerApiMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ): Maybe<BannerResponse>

    @FormUrlEncoded
    @POST("action/bannerApiTopAction.php")
    fun getBannerApiTopMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ): Maybe<BannerTopResponse>

    @FormUrlEncoded
    @POST("action/profileApiAction.php")
    fun getProfileApiMaybe(
        @Field("app_code") appCode: String? = ResourceManager.appKey
    ): Maybe<PhoneResponse>
}
