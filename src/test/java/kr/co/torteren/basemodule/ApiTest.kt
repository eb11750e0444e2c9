/*
 * Checks the module's HTTP client against ApiStandIn. fetch sets the app code, calls all three
 * endpoints and flattens the answers into one list of plain values, so each assertion compares a
 * whole response set at once. Because the app code is a process-wide global, the @After hook
 * clears it. The second test checks the three request-body helpers: their media types, their
 * lengths and the bytes they encode.
 */
package kr.co.torteren.basemodule

import java.io.File

import kr.co.torteren.basemodule.retrofit.RetrofitUtils
import kr.co.torteren.basemodule.stubs.ApiStandIn

import okio.Buffer

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiTest {
    @After
    fun clearAppKey() {
        ResourceManager.appKey = null
    }

    /**
     * ApiStandIn.start runs first because it sets the JVM proxy properties that the requests must
     * see. blockingGet makes each call synchronous, and the three results are read in a fixed
     * order.
     */
    private fun fetch(appKey: String): List<Any?> {
        ApiStandIn.start()
        ResourceManager.appKey = appKey
        val service = RetrofitUtils.instance.getService()
        return listOf(
            service.getBannerApiMaybe().blockingGet().list?.map { it.file_uri },
            service.getBannerApiTopMaybe().blockingGet().banner?.file_uri,
            service.getProfileApiMaybe().blockingGet().list?.map { it.title to it.cont }
        )
    }

    @Test
    fun listedAppCodesUseTheFirstHostAndOthersTheSecond() {
        assertEquals(listOf(
            listOf("http://service-a.example/img/banner.png"),
            "http://service-a.example/img/banner.png",
            listOf("Morning live" to "Coffee and news", "Night talk" to "Late show")
        ), fetch("APP01"))
        // A different app code must give different data through the same RetrofitUtils.instance,
        // so the service is expected to use the appKey current at request time.
        assertEquals(listOf(
            listOf("http://service-b.example/img/item2.png"),
            "http://service-b.example/img/item1.png",
            listOf("Other app" to "Second host")
        ), fetch("APP90"))
    }

    @Test
    fun requestBodiesCarryTheirTypeAndText() {
        val utils = RetrofitUtils.instance
        // A null argument is still expected to produce a body, a text/plain one of length zero,
        // rather than fail.
        val empty = utils.getStringRequestBody(null)
        assertEquals("text/plain", empty.contentType()!!.let { "${it.type()}/${it.subtype()}" })
        assertEquals(0L, empty.contentLength())

        val json = utils.getJsonRequestBody(JSONObject().put("app_code", "APP01"))
        assertEquals("application/json; charset=utf-8", json.contentType().toString())
        // writeTo streams the body into an okio Buffer, so the test checks the exact bytes sent,
        // not just the declared type.
        assertEquals("{\"app_code\":\"APP01\"}", Buffer().also { json.writeTo(it) }.readUtf8())

        val picture = File("stubs/img/banner.png")
        val image = utils.getImageRequestBody(picture)
        assertEquals("image/*", image.contentType().toString())
        assertEquals(picture.length(), image.contentLength())
    }
}
