/*
 * Holds the two base URLs that RetrofitUtils.getService chooses between by app key.
 */
package kr.co.torteren.basemodule.retrofit

class RetrofitConfig {
    companion object {
        const val baseUrl = "http://service-a.example"
        const val baseUrl2 = "http://service-b.example"
    }
}
