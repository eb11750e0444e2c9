/*
 * A single global slot for one banner. Whatever it holds when a header is built decides what that
 * header shows, so tests reset it to null after each run.
 */
package kr.co.torteren.basemodule

import kr.co.torteren.basemodule.data.ListBannerData

/**
 * Holds the top banner that ListHeaderView shows; the app sets it before the header is built.
 */
object BannerController {
    var headerBanner: ListBannerData? = null
}
