/*
 * Immutable data record holding an id, code, name, status, two time strings and a detail URL.
 */
package com.zenvelix.account.data.entity

data class EncourageEntity(
	val beginTime: String,
	val code: Int,
	val detailUrl: String,
	val id: Int,
	val name: String,
	val overTime: String,
	val status: Int
)
