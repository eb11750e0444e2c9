/*
 * A class with no fields or behaviour at all.
 */
package kr.co.torteren.basemodule.data

class Header
