package com.ralvevex.app13351.model.settings

/**
 * A marketing popup shown when the screen of its trigger opens; delay is in seconds.
 */
data class AppPopup(val trigger: TriggerType,
                    val title: String,
                    val description: String,
                    val image: String?,
                    val delay: Double?,
                    val buttonTitle: String?,
                    val url: String?)
