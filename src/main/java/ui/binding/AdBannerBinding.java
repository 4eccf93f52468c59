/*
 * Binds the views of the ad_banner layout to typed fields, so callers can reach them without
 * repeated id lookups. A caller either calls inflate, which creates the layout and passes its root
 * to bind, or passes an already inflated root straight to bind. bind looks up six required child
 * views by id and builds the holder only when all of them are found. Otherwise it throws and names
 * the first id that could not be found. The holder keeps only final view references and has no
 * other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import phone.speedup.cleanup.R;

import com.zipoapps.ads.PhShimmerBannerAdView;

public final class AdBannerBinding {
    /**
     * Exposed only through getRoot. bind casts the given root to ConstraintLayout, so the layout's
     * root element must be one or the cast throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final PhShimmerBannerAdView shimmerAdView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView iconImage;

    private AdBannerBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout headerLayout,
                            @NonNull PhShimmerBannerAdView shimmerAdView,
                            @NonNull TextView titleText, @NonNull ConstraintLayout bodyLayout,
                            @NonNull View dividerView, @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.shimmerAdView = shimmerAdView;
        this.titleText = titleText;
        this.bodyLayout = bodyLayout;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed here only to supply layout parameters, and attaching is done
        // separately below, so a caller passing attachToParent as true must also pass a non-null
        // parent.
        View root = inflater.inflate(R.layout.ad_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.shimmer_ad_view;
            PhShimmerBannerAdView shimmerAdView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerAdView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.body_layout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Reached only after all six lookups have succeeded.
            return new AdBannerBinding((ConstraintLayout) rootView, headerLayout, shimmerAdView,
                    titleText, bodyLayout, dividerView, iconImage);
        }
        // Example: if header_layout and shimmer_ad_view are found but title_text is not, id still
        // holds R.id.title_text, and the message ends with that entry's full resource name, in the
        // form <package>:id/title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
