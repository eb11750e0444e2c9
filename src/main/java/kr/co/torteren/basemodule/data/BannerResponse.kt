/*
 * Wraps a list of banners; the list is null by default, so readers use ?. on it.
 */
package kr.co.torteren.basemodule.data

class BannerResponse {
    var list: List<ListBannerData>? = null
}
