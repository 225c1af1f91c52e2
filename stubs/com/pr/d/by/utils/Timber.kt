// Stand-in for the SDK's logger: writes each line to standard output.
package com.pr.d.by.utils

object Timber {
    @JvmStatic
    fun p3(tag: String): Tree = Tree(tag)

    class Tree(private val tag: String) {
        fun dm(message: String, vararg args: Any?) = println("D/$tag: $message ${args.joinToString()}")

        fun b(e: Throwable, message: String, vararg args: Any?) =
            println("E/$tag: $message ${args.joinToString()} $e")
    }
}
