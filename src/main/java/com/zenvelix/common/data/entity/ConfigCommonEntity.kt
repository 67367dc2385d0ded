package com.zenvelix.common.data.entity

/**
 * Common configuration data entity.
 */
data class ConfigCommonEntity(
    val feedbackQuestionType: List<ConfigKey>,

    val noPhoneSaleReason: List<ConfigKey>,

    val certificateType: List<ConfigKey>
)
