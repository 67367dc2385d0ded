package com.zenvelix.common.data.entity

/**
 * Configuration key entity.
 */
data class ConfigKey(
    val code: Int,
    val desc: String,
    val sort: Int,
    var isCheck: Boolean = false
)
