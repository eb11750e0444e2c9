/*
 * A serializable banner record that holds only its file URI, which stays null until set.
 */
package kr.co.torteren.basemodule.data

import java.io.Serializable

class ListBannerData : Serializable {
    var file_uri: String? = null
}
