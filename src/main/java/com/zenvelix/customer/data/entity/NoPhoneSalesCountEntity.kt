/*
 * Immutable value holding two integers: canUseTimes and the isAllowNoPhoneSale flag.
 */
package com.zenvelix.customer.data.entity

data class NoPhoneSalesCountEntity(

     val canUseTimes: Int,

     val isAllowNoPhoneSale: Int

)
