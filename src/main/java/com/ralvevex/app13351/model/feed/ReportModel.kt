package com.ralvevex.app13351.model.feed

/**
 * reportOption is the index of the reason chosen.
 */
data class ReportModel(val feedId: Int, val reportOption: Int)
