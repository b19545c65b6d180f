/*
 * Contract for collage views, which receive a menu controller and a list of attachments to lay out
 * as tiles.
 */
package com.ralvevex.app13351.view.collage;

import com.ralvevex.app13351.activity.menu.MenuController;
import com.ralvevex.app13351.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {
    void setMenuController(MenuController menuController);
    void setAttachments(List<ServerAttachment> attachments);
}
