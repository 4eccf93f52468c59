/*
 * Binds the main_screen layout to typed fields: inflate builds the view tree, and bind looks up 22
 * required descendants by ID under a ConstraintLayout root. Each lookup runs in a fixed order
 * inside a labeled block. The first one that returns null breaks out, and the code after the block
 * turns the last tried ID into its resource name and throws. Once built, the binding holds only
 * final references and never looks views up again.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import phone.speedup.cleanup.R;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.skyfishjy.library.RippleBackground;
import com.zipoapps.ads.PhShimmerBannerAdView;

public final class MainScreenBinding {
  /**
   * Root of the inflated layout; it is returned by getRoot and not exposed as a field, unlike the
   * children below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as the ad library's PhShimmerBannerAdView; bind casts to it, so the layout must use that
   * class under banner_ad.
   */
  @NonNull
  public final PhShimmerBannerAdView bannerAd;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final RippleBackground leftRipple;

  @NonNull
  public final RippleBackground rightRipple;

  /**
   * Filled from the main_action_button ID, and titleText from main_title_text, so field names do
   * not match the layout IDs in every case.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group groupView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field here is ever null.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout adContainer, @NonNull PhShimmerBannerAdView bannerAd,
      @NonNull View divider, @NonNull ImageView topImage, @NonNull ImageView bottomImage,
      @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel,
      @NonNull RippleBackground leftRipple, @NonNull RippleBackground rightRipple,
      @NonNull Button actionButton, @NonNull RecyclerView itemList, @NonNull TextView titleText,
      @NonNull Group groupView, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull LinearLayout footerLayout, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    // Fields are assigned in the constructor's parameter order, which matches the argument order
    // in bind's final return.
    this.contentLayout = contentLayout;
    this.backgroundImage = backgroundImage;
    this.adContainer = adContainer;
    this.bannerAd = bannerAd;
    this.divider = divider;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.leftRipple = leftRipple;
    this.rightRipple = rightRipple;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.titleText = titleText;
    this.groupView = groupView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.footerLayout = footerLayout;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for that parent without
    // adding the view; adding happens below only when asked.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Every break below jumps past the return to the throw after this block; control cannot fall
    // out of the block normally because it ends with a return.
    missingId: {
      id = R.id.contentLayout;
      // ViewBindings.findChildViewById searches the root's descendants; a view of the wrong type
      // under the ID fails this cast with ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.banner_ad;
      PhShimmerBannerAdView bannerAd = (PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View, so any view type under this ID is accepted without a cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      ImageView bottomImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.leftRipple;
      RippleBackground leftRipple = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (leftRipple == null) {
        break missingId;
      }

      id = R.id.rightRipple;
      RippleBackground rightRipple = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (rightRipple == null) {
        break missingId;
      }

      id = R.id.main_action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.main_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.groupView;
      Group groupView = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; all children may be found while this cast
      // still fails.
      return new MainScreenBinding((ConstraintLayout) rootView, contentLayout, backgroundImage,
          adContainer, bannerAd, divider, topImage, bottomImage, leftPanel, rightPanel, leftRipple,
          rightRipple, actionButton, itemList, titleText, groupView, firstIcon, secondIcon,
          footerLayout, thirdIcon, fourthIcon, subtitleText, toolbar);
    }
    // Lookups stop at the first miss, so if both banner_ad and toolbar were missing, only
    // banner_ad would be named; getResourceName gives the package-qualified form ending in
    // id/banner_ad.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException carrying that name, never as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
