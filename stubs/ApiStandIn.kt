// A stand-in for the two API servers (RetrofitConfig.baseUrl and baseUrl2), which can't be had here.
// It answers RetrofitService's POST endpoints from api-data.json by the addressed host, the posted
// app_code and the endpoint, and serves the pictures in img/. Starting it points the JVM's http proxy
// at it, so requests for the two host names reach it while RetrofitConfig stays as written.
package kr.co.torteren.basemodule.stubs

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object ApiStandIn {
    private val data = ObjectMapper().readTree(File("stubs/api-data.json"))

    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { answer(it) }
            start()
        }
    }

    fun start() {
        System.setProperty("http.proxyHost", server.address.hostString)
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val picture = File("stubs", path)
        val body = if (path.startsWith("/img/") && picture.isFile) {
            exchange.responseHeaders.add("Content-Type", "image/png")
            picture.readBytes()
        } else {
            val host = exchange.requestHeaders.getFirst("Host").substringBefore(':')
            val form = exchange.requestBody.reader().readText().split('&').associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val reply = data.path(host).path(form["app_code"] ?: "").path(path.substringAfterLast('/'))
            exchange.responseHeaders.add("Content-Type", "application/json")
            (if (reply.isMissingNode) "{}" else reply.toString()).toByteArray()
        }
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
