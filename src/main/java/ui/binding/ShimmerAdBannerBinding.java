/*
 * Binds the shimmer_ad_banner layout, whose root is a LinearLayout, to eighteen typed fields
 * covering a banner ad view, a card, rows, dividers and several icons. inflate creates the layout
 * and calls bind, and the one-argument form uses no parent. bind resolves seventeen child views by
 * id in a fixed order and throws naming the first id it cannot find. The root serves both as
 * getRoot's result and as the footerRow field, so those two refer to the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import phone.speedup.cleanup.R;

import com.zipoapps.ads.PhShimmerBannerAdView;

public final class ShimmerAdBannerBinding {
    /**
     * Both getRoot and footerRow return this same LinearLayout. A change made through one, such as
     * visibility or padding, shows on the other.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout actionRow;

    /**
     * Found under R.id.shimmer_ad_view, like the matching field in the ad banner binding. Each
     * binding only searches under its own root, though.
     */
    @NonNull
    public final PhShimmerBannerAdView shimmerAdView;

    @NonNull
    public final ImageView sideIcon;

    @NonNull
    public final ImageView fourthIcon;

    /**
     * Bound from R.id.divider_view.
     */
    @NonNull
    public final View bottomDivider;

    /**
     * Bound from R.id.image_six.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView endIcon;

    /**
     * Bound from R.id.image_seven.
     */
    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final CardView cardView;

    /**
     * Bound from R.id.header_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout bannerRow;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final View separatorView;

    /**
     * Not looked up by id. bind assigns the root layout itself here, so this field is never a
     * distinct child view.
     */
    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ImageView secondIcon;

    /**
     * Called only from bind, after all seventeen child lookups have succeeded and the root has
     * been cast to LinearLayout twice, once for rootView and once for footerRow.
     */
    private ShimmerAdBannerBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout actionRow,
                                   @NonNull PhShimmerBannerAdView shimmerAdView,
                                   @NonNull ImageView sideIcon, @NonNull ImageView fourthIcon,
                                   @NonNull View bottomDivider, @NonNull ImageView closeIcon,
                                   @NonNull ImageView leadingIcon, @NonNull ImageView endIcon,
                                   @NonNull ImageView fifthIcon,
                                   @NonNull CardView cardView,
                                   @NonNull ConstraintLayout contentLayout,
                                   @NonNull LinearLayout bannerRow, @NonNull ImageView firstIcon,
                                   @NonNull View separatorView,
                                   @NonNull LinearLayout footerRow,
                                   @NonNull ImageView thirdIcon, @NonNull View topDivider,
                                   @NonNull ImageView secondIcon) {
        this.rootView = rootView;
        this.actionRow = actionRow;
        this.shimmerAdView = shimmerAdView;
        this.sideIcon = sideIcon;
        this.fourthIcon = fourthIcon;
        this.bottomDivider = bottomDivider;
        this.closeIcon = closeIcon;
        this.leadingIcon = leadingIcon;
        this.endIcon = endIcon;
        this.fifthIcon = fifthIcon;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.bannerRow = bannerRow;
        this.firstIcon = firstIcon;
        this.separatorView = separatorView;
        this.footerRow = footerRow;
        this.thirdIcon = thirdIcon;
        this.topDivider = topDivider;
        this.secondIcon = secondIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The caller must add the returned root to a
        // container before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerAdBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated detached so that bind receives the layout's LinearLayout root. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.shimmer_ad_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerAdBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The ids are checked in this order, and the first failure decides which id the
            // exception names. Each found view must also match its local variable's type, or the
            // cast inside the lookup throws.
            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.side_icon;
            ImageView sideIcon = ViewBindings.findChildViewById(rootView, id);
            if (sideIcon == null) {
                break missingId;
            }

            id = R.id.action_row;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.shimmer_ad_view;
            PhShimmerBannerAdView shimmerAdView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerAdView == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.banner_row;
            LinearLayout bannerRow = ViewBindings.findChildViewById(rootView, id);
            if (bannerRow == null) {
                break missingId;
            }

            id = R.id.fourth_icon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.leading_icon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = R.id.end_icon;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            // R.id.image_six and R.id.image_seven fill closeIcon and fifthIcon respectively. Keep
            // that pairing in mind when editing the constructor call below.
            id = R.id.image_six;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.image_seven;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // The root layout itself is bound as the footer row.
            LinearLayout footerRow = (LinearLayout) rootView;
            // The arguments follow the constructor's parameter order rather than the lookup order.
            // With this many ImageView parameters, a swapped pair still compiles but binds the
            // wrong view.
            return new ShimmerAdBannerBinding((LinearLayout) rootView, actionRow, shimmerAdView,
                    sideIcon, fourthIcon, bottomDivider, closeIcon, leadingIcon, endIcon, fifthIcon,
                    cardView, contentLayout, bannerRow, firstIcon, separatorView, footerRow,
                    thirdIcon, topDivider, secondIcon);
        }
        // Example: if every lookup up to R.id.card_view succeeds and R.id.first_icon is missing,
        // id still holds R.id.first_icon. The message then names that entry and no later one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
