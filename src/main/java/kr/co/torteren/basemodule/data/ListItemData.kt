package kr.co.torteren.basemodule.data

class ListItemData {
    var title: String? = null
    var cont: String? = null
    var file_uri: String? = null
}
