/*
 * Immutable value holding an activity's id, name, detail URL, sign status flag and integer status.
 */
package com.zenvelix.customer.data.entity

data class EncourageRollEntity(val activityId:Int,
                               val activityName: String,
                               val detailUrl:String,
                               val signStatus:Boolean,
                               val status:Int)
