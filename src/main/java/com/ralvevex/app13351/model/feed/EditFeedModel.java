package com.ralvevex.app13351.model.feed;

import com.ralvevex.app13351.model.OpenGraph;
import com.ralvevex.app13351.model.serverattachment.ServerAttachment;

import java.util.List;

/**
 * An edit of the user's own post; its text is the new description. Java, so the attachment list
 * the editor builds (with nullable elements) is accepted and read back as the post's list.
 */
public class EditFeedModel {
    private int id;
    private String description;
    private List<ServerAttachment> attachments;
    private OpenGraph openGraph;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ServerAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        this.attachments = attachments;
    }

    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    public void setOpenGraph(OpenGraph openGraph) {
        this.openGraph = openGraph;
    }
}
