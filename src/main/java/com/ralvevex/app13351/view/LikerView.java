/*
 * A horizontal row that shows one liker: a round avatar, a name and a profile button. init
 * inflates the row layout into this view and gives it side padding and a fixed height. setData
 * then fills the three children from a LikeModel and sends clicks to the caller's listener.
 * setImageDownloader has to be called before setData, because without a downloader an avatar with
 * an image name is never loaded.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.component.network.ImageDownloader;
import com.ralvevex.app13351.model.feed.LikeModel;
import com.ralvevex.app13351.util.Utils;
import com.ralvevex.app13351.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    /**
     * Both sizes are in dp and go through dp2px during init, so the row scales with screen
     * density.
     */
    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;
    
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel likeModel);
    }

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);

        int height = dp2px(HEIGHT_DP);
        // These params belong to the view itself, so a parent that inflates it from XML, or adds
        // it with explicit params, replaces this height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        // With this as root, the layout's children attach to this row and the returned view is
        // this row, so findViewById searches the new children.
        View layout = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView) layout.findViewById(R.id.user_logo);
        mUserNameView = (TextView) layout.findViewById(R.id.user_name);
        mViewProfileButton = (TextView) layout.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        // A null or empty image name shows the user placeholder. If there is a name but no
        // downloader, the avatar is left as it was, which can be another liker's image when the
        // view is rebound.
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(liker))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(mUserLogoView, LikeModelXKt.ownerImageName(liker),
                    R.drawable.image_placeholder, null, null);
        }

        // A null or empty owner name shows as "Unknown".
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(liker)) ? "Unknown" : LikeModelXKt.ownerName(liker));

        mViewProfileButton.setVisibility(LikeModelXKt.isClient(liker) ? VISIBLE : GONE);

        // Only client likers get click handlers, and the listener must then be non-null because
        // onClick calls it directly. For other likers the handlers are cleared so a rebound view
        // does not report a previous liker.
        if (LikeModelXKt.isClient(liker)) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileClickedListener.onProfileClicked(liker);
                }
            };
            mUserLogoView.setOnClickListener(onClickListener);
            mUserNameView.setOnClickListener(onClickListener);
            mViewProfileButton.setOnClickListener(onClickListener);
        } else {
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mViewProfileButton.setOnClickListener(null);
        }
    }

    /**
     * The result is rounded half up. For example, 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75,
     * which becomes 41 px.
     */
    private int dp2px(int dps) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }
}
