/*
 * Wraps one recommended booking date as a Joda LocalDateTime.
 */
package com.ralvevex.app13351.model.booking

import org.joda.time.LocalDateTime

data class RecommendedDate(val date: LocalDateTime)
