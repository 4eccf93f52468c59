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

import com.zipoapps.ads.PhShimmerBannerAdView;

/**
 * Holds typed references to the views of one inflated banner layout whose root is a LinearLayout.
 * The footer row and the root are the same object.
 */
public final class ShimmerAdBannerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final PhShimmerBannerAdView shimmerAdView;

    @NonNull
    public final ImageView sideIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout bannerRow;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final View separatorView;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ImageView secondIcon;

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

    /**
     * Inflates with no parent, so the caller must attach the returned root and its XML layout
     * parameters are not applied until it is added.
     */
    @NonNull
    public static ShimmerAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerAdBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing the parent while leaving attachToRoot false yields layout parameters for that
        // parent but returns the inflated root. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(2131558637, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout: both the footer row and the root are cast from it, so any
     * other type throws ClassCastException once all lookups pass.
     */
    @NonNull
    public static ShimmerAdBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups stop at the first missing child, and that id is the one reported. The same ids
        // are bound under other field names in other bindings, so the field name here does not
        // decide which view is found.
        missingId: {
            id = 2131361951;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = 2131361954;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131361960;
            ImageView sideIcon = ViewBindings.findChildViewById(rootView, id);
            if (sideIcon == null) {
                break missingId;
            }

            id = 2131361979;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = 2131361991;
            PhShimmerBannerAdView shimmerAdView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerAdView == null) {
                break missingId;
            }

            id = 2131362043;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = 2131362069;
            LinearLayout bannerRow = ViewBindings.findChildViewById(rootView, id);
            if (bannerRow == null) {
                break missingId;
            }

            id = 2131362079;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = 2131362080;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = 2131362081;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            id = 2131362215;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = 2131362216;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = 2131362434;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = 2131362703;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = 2131362723;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = 2131362724;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = 2131362837;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // The root layout itself is bound as the footer row.
            LinearLayout footerRow = (LinearLayout) rootView;
            // Reached only when all seventeen child lookups succeeded. The argument order must
            // follow the constructor, since many parameters are ImageView and a swap would still
            // compile.
            return new ShimmerAdBannerBinding((LinearLayout) rootView, actionRow, shimmerAdView,
                    sideIcon, fourthIcon, bottomDivider, closeIcon, leadingIcon, endIcon, fifthIcon,
                    cardView, contentLayout, bannerRow, firstIcon, separatorView, footerRow,
                    thirdIcon, topDivider, secondIcon);
        }
        // Converts the numeric id to its resource name for the message. The name lookup throws
        // instead if the id is unknown to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
