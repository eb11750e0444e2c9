/*
 * Wraps the profile endpoint's list of items, which is null by default.
 */
package kr.co.torteren.basemodule.data

class PhoneResponse {
    var list: List<ListItemData>? = null
}
