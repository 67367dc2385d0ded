package com.zenvelix.account.data.entity

/**
 * 反馈图片
 */
class FeedbackPicEntity(var path: String, var isPic: Boolean)
