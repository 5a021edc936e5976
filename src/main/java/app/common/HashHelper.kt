package app.common

/** The steps of a generated hashCode and toString, shared by the value classes written in Java. */
object HashHelper {
    @JvmStatic
    fun combineBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun combineLong(hash: Int, value: Long, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun appendLongAndFinish(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
