/*
 * A serializable list entry with a title, body text and file URI, each null until set.
 */
package kr.co.torteren.basemodule.data

import java.io.Serializable

class ListItemData : Serializable {
    var title: String? = null
    var cont: String? = null
    var file_uri: String? = null
}
