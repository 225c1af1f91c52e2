package com.xo.xdatasource.impl.legal.data.utils

/**
 * 将数值格式化为带 K/M 后缀的简写
 */
fun formatCount(count: Long): String {
    return when {
        count >= 1_000_000 -> "${count / 1_000_000}M"
        count >= 1_000 -> "${count / 1_000}K"
        else -> count.toString()
    }
}
