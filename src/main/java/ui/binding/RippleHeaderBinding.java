/*
 * Binds the ripple_header layout: a ConstraintLayout root holding twenty-six required child views,
 * among them a ripple background, rows, icons and text views, each exposed as a final field.
 * inflate creates the layout and delegates to bind, and the one-argument form creates it without a
 * parent. bind looks up every child by id in a fixed order and stops at the first missing one,
 * throwing an exception that names its resource. Several fields carry names unlike the ids they
 * are bound from, so the lookups in bind are the reliable record of which view each field holds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import phone.speedup.cleanup.R;

import com.skyfishjy.library.RippleBackground;

public final class RippleHeaderBinding {
    /**
     * Returned by getRoot. It comes from casting bind's argument, so the layout's root must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.image_one.
     */
    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final RippleBackground rippleBackground;

    /**
     * Bound from R.id.header_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Bound from R.id.relative_two. Its local variable in bind is typed LinearLayout, so the view
     * with that id must be a LinearLayout or the lookup's cast fails.
     */
    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView starIcon;

    /**
     * Bound from R.id.flag_icon.
     */
    @NonNull
    public final ImageView flagIcon;

    /**
     * Bound from R.id.icon_image.
     */
    @NonNull
    public final ImageView playIcon;

    /**
     * Bound from R.id.relative_one.
     */
    @NonNull
    public final RelativeLayout actionRow;

    /**
     * Bound from R.id.image_five.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView subtitleText;

    /**
     * Bound from R.id.image_seven.
     */
    @NonNull
    public final ImageView tertiaryImage;

    @NonNull
    public final TextView titleText;

    /**
     * Bound from R.id.image_two.
     */
    @NonNull
    public final ImageView badgeImage;

    /**
     * Bound from R.id.image_three.
     */
    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView secondaryImage;

    /**
     * Bound from R.id.image_six.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView moreIcon;

    /**
     * Bound from R.id.frame_layout.
     */
    @NonNull
    public final FrameLayout badgeFrame;

    /**
     * Bound from R.id.divider_view, not from an id of its own name.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final View topDivider;

    /**
     * Only bind calls this, and only after every lookup has succeeded. Because of that, none of
     * the twenty-seven arguments is null when it is stored.
     */
    private RippleHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
                                @NonNull RippleBackground rippleBackground, @NonNull ConstraintLayout contentLayout,
                                @NonNull LinearLayout footerRow, @NonNull LinearLayout infoRow,
                                @NonNull ImageView leftIcon, @NonNull ImageView starIcon, @NonNull ImageView flagIcon,
                                @NonNull ImageView playIcon,
                                @NonNull RelativeLayout actionRow, @NonNull ImageView avatarImage,
                                @NonNull TextView subtitleText,
                                @NonNull ImageView tertiaryImage, @NonNull TextView titleText,
                                @NonNull ImageView badgeImage,
                                @NonNull ImageView primaryImage, @NonNull ImageView menuIcon,
                                @NonNull ImageView shareIcon,
                                @NonNull ImageView secondaryImage, @NonNull ImageView closeIcon,
                                @NonNull ImageView likeIcon,
                                @NonNull TextView countText, @NonNull ImageView moreIcon,
                                @NonNull FrameLayout badgeFrame, @NonNull View overlayView,
                                @NonNull View topDivider) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.rippleBackground = rippleBackground;
        this.contentLayout = contentLayout;
        this.footerRow = footerRow;
        this.infoRow = infoRow;
        this.leftIcon = leftIcon;
        this.starIcon = starIcon;
        this.flagIcon = flagIcon;
        this.playIcon = playIcon;
        this.actionRow = actionRow;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.tertiaryImage = tertiaryImage;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.primaryImage = primaryImage;
        this.menuIcon = menuIcon;
        this.shareIcon = shareIcon;
        this.secondaryImage = secondaryImage;
        this.closeIcon = closeIcon;
        this.likeIcon = likeIcon;
        this.countText = countText;
        this.moreIcon = moreIcon;
        this.badgeFrame = badgeFrame;
        this.overlayView = overlayView;
        this.topDivider = topDivider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RippleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container, and it
        // stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RippleHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout's own root rather than the
        // parent. The separate addView runs only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.ripple_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RippleHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup's result is cast to the type of its local variable. A view found under
            // an id must therefore be of that class, or a ClassCastException is thrown before the
            // null check runs.
            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // R.id.header_layout becomes contentLayout here. The same id name appears in other
            // layouts, but a lookup only searches under this root.
            id = R.id.header_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.image_one;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.star_icon;
            ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
            if (starIcon == null) {
                break missingId;
            }

            id = R.id.flag_icon;
            ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
            if (flagIcon == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.image_five;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.relative_one;
            RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.relative_two;
            LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            id = R.id.ripple_background;
            RippleBackground rippleBackground = ViewBindings.findChildViewById(rootView, id);
            if (rippleBackground == null) {
                break missingId;
            }

            id = R.id.subtitle_text_ripple_header;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.image_six;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.image_seven;
            ImageView tertiaryImage = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryImage == null) {
                break missingId;
            }

            id = R.id.title_text_ripple_header;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.info_row;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.image_three;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.secondary_image;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.like_icon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.more_icon;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, not the lookup order above.
            // Most of them are ImageView, so swapping two would still compile but would bind the
            // wrong view to a field.
            return new RippleHeaderBinding((ConstraintLayout) rootView, backIcon, rippleBackground,
                    contentLayout, footerRow, infoRow, leftIcon, starIcon, flagIcon, playIcon,
                    actionRow, avatarImage, subtitleText, tertiaryImage, titleText, badgeImage,
                    primaryImage, menuIcon, shareIcon, secondaryImage, closeIcon, likeIcon,
                    countText, moreIcon, badgeFrame, overlayView, topDivider);
        }
        // Example: if the first eight lookups succeed and R.id.icon_image is missing, id still
        // holds R.id.icon_image. The message then names that entry, even if later ids such as
        // image_five are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
