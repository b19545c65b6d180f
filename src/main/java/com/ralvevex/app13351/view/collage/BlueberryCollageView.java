/*
 * Lays out two to four server attachments as a tiled collage inside this LinearLayout.
 * setAttachments rebuilds all children from scratch, and createTile makes each tile as either a
 * plain image or a video thumbnail with a centred play icon. Image loading and full-screen
 * navigation both go through the menu controller, so setMenuController must be called before
 * setAttachments, or building the first tile dereferences a null controller.
 */
package com.ralvevex.app13351.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.activity.menu.MenuController;
import com.ralvevex.app13351.model.adapter.ToGeekFileConverter;
import com.ralvevex.app13351.model.file.ServerAttachmentType;
import com.ralvevex.app13351.model.serverattachment.ServerAttachment;
import com.ralvevex.app13351.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    private List<ServerAttachment> mAttachments;
    private MenuController mMenuController;

    /**
     * One params object is shared by every tile and row; weight 1 makes siblings split the
     * parent's space equally along its orientation.
     */
    private LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1);

    public BlueberryCollageView(Context context) {
        super(context);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Image tile: loads the URL with the placeholder drawable and, on tap, opens the full-screen
     * gallery over the whole attachment list, starting at this tile's position.
     */
    private ImageView createImage(final int position, String imageUrl) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageView, imageUrl,
                Integer.valueOf(R.drawable.image_placeholder), null, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuController.getNavigationController().goFullScreenGallery(imageView,
                        new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        return imageView;
    }

    /**
     * Video tile: the thumbnail fills a FrameLayout and a 48dp play icon is stacked centred on
     * top, because FrameLayout draws later children above earlier ones. Tapping the thumbnail
     * still opens the gallery at this position.
     */
    private FrameLayout createVideo(int position, String thumbnailUrl) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);
        frameLayout.addView(createImage(position, thumbnailUrl));
        ImageView playView = new ImageView(getContext());
        Resources resources = getResources();
        playView.setLayoutParams(new FrameLayout.LayoutParams(
                MeasureUtilsKt.dp2px(resources, 48f), MeasureUtilsKt.dp2px(resources, 48f), Gravity.CENTER));
        playView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        frameLayout.addView(playView);
        return frameLayout;
    }

    /**
     * VIDEO and YOUTUBE attachments show their thumbnail URL; every other type uses its file name
     * as the image URL.
     */
    private View createTile(int position) {
        ServerAttachment attach = mAttachments.get(position);
        if (attach.getType() == ServerAttachmentType.VIDEO || attach.getType() == ServerAttachmentType.YOUTUBE) {
            return createVideo(position, attach.getThumbnail());
        }
        return createImage(position, attach.getFileName());
    }

    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout horizontalLayout = new LinearLayout(getContext());
        horizontalLayout.setOrientation(HORIZONTAL);
        horizontalLayout.setLayoutParams(mLayoutParams);
        return horizontalLayout;
    }

    @Override
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(List<ServerAttachment> attachments) {
        // Null or single-item lists are rejected before mAttachments or the children change.
        if ((attachments == null) || (attachments.size() <= 1)) {
            throw new IllegalArgumentException("images must be not null and more than 1");
        }
        mAttachments = attachments;
        // Clearing first keeps repeated calls from stacking old tiles.
        removeAllViews();
        switch (attachments.size()) {
            case 2: {
                setOrientation(HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;
            } case 3: {
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout horizontalLinearLayout = createHorizontalLinearLayout();
                horizontalLinearLayout.addView(createTile(1));
                horizontalLinearLayout.addView(createTile(2));
                addView(horizontalLinearLayout);
                break;
            } default: {
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout horizontalLinearLayout = createHorizontalLinearLayout();
                horizontalLinearLayout.addView(createTile(1));
                horizontalLinearLayout.addView(createTile(2));
                horizontalLinearLayout.addView(createTile(3));
                addView(horizontalLinearLayout);
            }
        }
    }
}
