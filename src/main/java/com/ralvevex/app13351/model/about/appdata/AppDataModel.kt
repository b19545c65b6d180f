package com.ralvevex.app13351.model.about.appdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One contact section of the About screen (locations, phones or e-mail) with its entries.
 */
data class AppDataModel(@StringRes val sectionTitleId: Int,
                        @DrawableRes val sectionLogoId: Int,
                        val dataList: List<String>,
                        val sectionType: SectionType)
