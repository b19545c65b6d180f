/*
 * Maps style settings to template objects that build the screens and views for each app area. Each
 * create method switches on a type value and constructs a new instance of the matching theme
 * class, returning it as that area's abstract template, so callers work only with the abstract
 * types. No state is kept between calls. Feed, shop, gallery and booking accept every
 * TemplateType, while main and login throw for VIOLET_DREAMS. Menus are picked by MenuType, and
 * private login by its own PrivateLoginTemplateType.
 */
package com.ralvevex.app13351.model.template

import com.ralvevex.app13351.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app13351.model.settings.appstyle.TemplateType
import com.ralvevex.app13351.model.settings.menu.MenuType
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13351.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app13351.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app13351.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app13351.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app13351.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app13351.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app13351.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app13351.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app13351.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app13351.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app13351.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app13351.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app13351.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app13351.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app13351.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app13351.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app13351.model.template.violet.VioletBookingTemplate
import com.ralvevex.app13351.model.template.violet.VioletFeedTemplate
import com.ralvevex.app13351.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app13351.model.template.violet.VioletMenuTemplate
import com.ralvevex.app13351.model.template.violet.VioletShopTemplate

/**
 * A stateless singleton, so its methods can be called in any order and any number of times.
 */
object TemplateFactory {

    /**
     * Builds a fresh feed template on each call. The three branches have no else and cover every
     * TemplateType, so adding a new value stops this from compiling until a branch is added here
     * and in the other methods written the same way.
     */
    fun createFeedTemplate(templateType: TemplateType): AbstractFeedTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryFeedTemplate()
            TemplateType.SUBSTANCE -> SubstanceFeedTemplate()
            TemplateType.VIOLET_DREAMS -> VioletFeedTemplate()
        }
    }

    fun createShopTemplate(templateType: TemplateType): AbstractShopTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryShopTemplate()
            TemplateType.SUBSTANCE -> SubstanceShopTemplate()
            TemplateType.VIOLET_DREAMS -> VioletShopTemplate()
        }
    }

    fun createGalleryTemplate(templateType: TemplateType): AbstractGalleryTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryGalleryTemplate()
            TemplateType.SUBSTANCE -> SubstanceGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> VioletGalleryTemplate()
        }
    }

    /**
     * Selects by MenuType instead of TemplateType, so the menu look is chosen separately from the
     * other areas. ESSENTIAL maps to the Blueberry menu template, and the other two map to their
     * same-named themes.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate {
        return when (menuType) {
            MenuType.ESSENTIAL -> BlueberryMenuTemplate()
            MenuType.SUBSTANCE -> SubstanceMenuTemplate()
            MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
        }
    }

    fun createBookingTemplate(templateType: TemplateType): AbstractBookingTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryBookingTemplate()
            TemplateType.SUBSTANCE -> SubstanceBookingTemplate()
            TemplateType.VIOLET_DREAMS -> VioletBookingTemplate()
        }
    }

    /**
     * Only BLUEBERRY and SUBSTANCE have a main template. VIOLET_DREAMS falls into else and throws
     * IllegalArgumentException, so callers must not pass it or must catch the exception. Because
     * of the else, a new TemplateType still compiles here but will also throw.
     */
    fun createMainTemplate(templateType: TemplateType): AbstractMainTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryMainTemplate()
            TemplateType.SUBSTANCE -> SubstanceMainTemplate()
            else -> throw IllegalArgumentException("Main template type is not support")
        }
    }

    /**
     * Same limit as createMainTemplate: VIOLET_DREAMS throws IllegalArgumentException instead of
     * returning a template.
     */
    fun createLoginTemplate(templateType: TemplateType): AbstractLoginTemplate {
        return when (templateType) {
            TemplateType.BLUEBERRY -> BlueberryLoginTemplate()
            TemplateType.SUBSTANCE -> SubstanceLoginTemplate()
            else -> throw IllegalArgumentException("Login template type is not support")
        }
    }

    /**
     * Private login has its own two-valued type and, like the feed method, lists every value
     * without an else. It returns a new LoginOneTemplate or LoginTwoTemplate.
     */
    fun createPrivateLoginTemplate(templateType: PrivateLoginTemplateType): AbstractPrivateLoginTemplate {
        return when (templateType) {
            PrivateLoginTemplateType.LOGIN_ONE -> LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> LoginTwoTemplate()
        }
    }

}
