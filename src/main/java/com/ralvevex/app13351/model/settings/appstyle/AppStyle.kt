package com.ralvevex.app13351.model.settings.appstyle

/**
 * The template family chosen for each area of the app.
 */
data class AppStyle(val mainTemplateType: TemplateType,
                    val feedTemplateType: TemplateType,
                    val shopTemplateType: TemplateType,
                    val galleryTemplateType: TemplateType,
                    val bookingTemplateType: TemplateType,
                    val loginTemplateType: PrivateLoginTemplateType)
