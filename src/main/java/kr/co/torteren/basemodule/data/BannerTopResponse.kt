/*
 * Wraps one banner, which is null by default, so callers read it through ?.
 */
package kr.co.torteren.basemodule.data

class BannerTopResponse {
    var banner: ListBannerData? = null
}
