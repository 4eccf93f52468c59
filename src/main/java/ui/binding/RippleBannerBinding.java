/*
 * Holds typed references to the views of the ripple_banner layout so callers reach them without
 * looking each one up again. Views come in through inflate, which builds the layout and may attach
 * it to a parent and then hands the result to bind, or through bind directly on a view inflated
 * elsewhere. bind resolves eighteen child views by ID in a fixed order and either passes all of
 * them to the private constructor or throws, naming the first ID it could not find. Once built,
 * every field is final and non-null, and getRoot returns the ConstraintLayout the lookups started
 * from.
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
import com.zipoapps.ads.PhShimmerBannerAdView;

public final class RippleBannerBinding {
  /**
   * The view bind searched, cast to ConstraintLayout. It is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the header_layout ID, not to an ID named after the field. Changing the layout means
   * keeping header_layout, or changing the lookup in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound to the shimmer_ad_view ID, the same ID name ShimmerBannerBinding uses for its ad view.
   * Each binding searches only under its own root, so the two do not collide.
   */
  @NonNull
  public final PhShimmerBannerAdView adView;

  @NonNull
  public final View dividerView;

  /**
   * Bound to the icon_image ID, unlike the image_* IDs behind the other image fields.
   */
  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final RelativeLayout relativeTwo;

  @NonNull
  public final RippleBackground rippleOne;

  @NonNull
  public final RippleBackground rippleTwo;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView titleTwo;

  /**
   * Only bind calls this. Its argument order must match the call in bind. Several neighbouring
   * parameters share a type (ImageView, RelativeLayout, RippleBackground, TextView), so swapping
   * two of them still compiles but wires the wrong view to a field.
   */
  private RippleBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageOne,
      @NonNull FrameLayout frameLayout, @NonNull PhShimmerBannerAdView adView,
      @NonNull View dividerView, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull RelativeLayout relativeOne, @NonNull RelativeLayout relativeTwo,
      @NonNull RippleBackground rippleOne, @NonNull RippleBackground rippleTwo,
      @NonNull TextView titleOne, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull TextView titleTwo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageOne = imageOne;
    this.frameLayout = frameLayout;
    this.adView = adView;
    this.dividerView = dividerView;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.rippleOne = rippleOne;
    this.rippleTwo = rippleTwo;
    this.titleOne = titleOne;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.linearLayout = linearLayout;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.titleTwo = titleTwo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given here, so the inflated root gets no layout params generated from a parent
   * and is not attached to anything.
   */
  @NonNull
  public static RippleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RippleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while false keeps
    // it detached. Attaching happens only in the next step, so the view is added at most once.
    View root = inflater.inflate(R.layout.ripple_banner, parent, false);
    // When attachToParent is true, parent must be non-null, or addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RippleBannerBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found ends the lookup with an exception.
    int id;
    // Every failed check breaks out of this labeled block to the throw below, and id still holds
    // the ID that was just tried. That is why id is assigned before each lookup, not inlined into
    // the call.
    missingId: {
      id = R.id.header_layout;
      // The result is cast to the declared type. A view of another class under this ID throws
      // ClassCastException here, not the missing-view exception.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_ad_view;
      PhShimmerBannerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Declared as a plain View, so any view class under divider_view is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.relative_one;
      RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeOne == null) {
        break missingId;
      }

      id = R.id.relative_two;
      RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeTwo == null) {
        break missingId;
      }

      id = R.id.ripple_one;
      RippleBackground rippleOne = ViewBindings.findChildViewById(rootView, id);
      if (rippleOne == null) {
        break missingId;
      }

      id = R.id.ripple_two;
      RippleBackground rippleTwo = ViewBindings.findChildViewById(rootView, id);
      if (rippleTwo == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.image_six;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_seven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // rootView is cast only after all eighteen lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new RippleBannerBinding((ConstraintLayout) rootView, contentLayout, imageOne,
          frameLayout, adView, dividerView, imageFour, imageFive, relativeOne, relativeTwo,
          rippleOne, rippleTwo, titleOne, imageSix, imageSeven, linearLayout, imageTwo,
          imageThree, titleTwo);
    }
    // Example: if header_layout is absent, the first check breaks with id equal to
    // R.id.header_layout. The message then ends with the full resource name in
    // package:id/header_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
