/*
 * A further page of a single-service calendar, with its recommended dates.
 */
package com.ralvevex.app13351.model.booking.single

import com.ralvevex.app13351.model.booking.RecommendedDate

data class DefaultCalendarPaginationModel(val recommendedDates: List<RecommendedDate>, val defaultCalendar: DefaultCalendar)
