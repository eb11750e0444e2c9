/*
 * Global settings that the embedding app writes before use. They live for the whole process, so a
 * value set in one test carries over into the next unless it is cleared.
 */
package kr.co.torteren.basemodule

/**
 * What the embedding app hands this module: its app code, and the drawables the views show.
 * Each drawable defaults to this module's own placeholder; an app may set its own.
 */
object ResourceManager {
    /**
     * Null until the app sets it. ApiTest shows that the app code set here decides which data the
     * requests get back.
     */
    var appKey: String? = null

    var profile_btn: Int = R.drawable.profile_btn
    var main_hotlive: Int = R.drawable.main_hotlive
    var main_logo: Int = R.drawable.main_logo
    var main_live: Int = R.drawable.main_live
    var main_btnplay: Int = R.drawable.main_btnplay
}
