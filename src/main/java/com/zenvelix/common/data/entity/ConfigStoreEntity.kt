package com.zenvelix.common.data.entity

/**
 * Store configuration data entity.
 */
data class ConfigStoreEntity(
    val isAllowNoPhoneSale: Int,

    val allowNoPhoneSaleTimes: Int
)
