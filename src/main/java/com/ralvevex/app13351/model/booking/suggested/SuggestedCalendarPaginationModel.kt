/*
 * Recommended dates with a suggested calendar, without the Appointment that FullSuggestedCalendar
 * carries.
 */
package com.ralvevex.app13351.model.booking.suggested

import com.ralvevex.app13351.model.booking.RecommendedDate

data class SuggestedCalendarPaginationModel(val recommendedDates: List<RecommendedDate>, val suggestedCalendar: SuggestedCalendar)
