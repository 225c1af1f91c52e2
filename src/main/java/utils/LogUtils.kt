package utils

object LogUtils {
    /** Writes the arguments to the log as given. */
    @JvmStatic
    fun log(vararg args: Any?) = println(args.joinToString(" "))
}
