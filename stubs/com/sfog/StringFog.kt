// Stand-in for the string-hiding library: gives each text back as it is given, decoding nothing.
package com.sfog

object StringFog {
    @JvmStatic
    fun tf(text: String): String = text

    @JvmStatic
    fun decrypt(text: String): String = text
}
