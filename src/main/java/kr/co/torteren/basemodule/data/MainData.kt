/*
 * Mutable holder for a join_url plus three numbered groups of main_url, subject and conts strings,
 * all nullable and null by default.
 */
package kr.co.torteren.basemodule.data

class MainData {
    var join_url: String? = null
    var main_url1: String? = null
    var main_url2: String? = null
    var main_url3: String? = null
    var subject1: String? = null
    var subject2: String? = null
    var subject3: String? = null
    var conts1: String? = null
    var conts2: String? = null
    var conts3: String? = null
}
