package kr.co.torteren.basemodule.data

class ListBannerData {
    var file_uri: String? = null
}
