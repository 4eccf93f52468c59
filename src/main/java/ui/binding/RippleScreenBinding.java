/*
 * Binds the ripple_screen layout, whose root is a LinearLayout, to 16 required child views.
 * inflate builds the tree and hands it to bind, which looks up each ID in a fixed order. It either
 * returns a binding with every field set or throws NullPointerException naming the first ID it
 * could not find. The fields are final and set once by the private constructor.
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

import phone.speedup.cleanup.R;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skyfishjy.library.RippleBackground;

public final class RippleScreenBinding {
  /**
   * Typed LinearLayout, unlike MainScreenBinding's ConstraintLayout root; bind casts the passed
   * view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several IDs carry a ripple_ prefix that the fields lack: contentLayout, divider, both panels,
   * both ripples, titleText and subtitleText.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * A plain View; bind accepts whatever view holds ripple_divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final RippleBackground leftRipple;

  @NonNull
  public final RippleBackground rightRipple;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView subtitleText;

  /**
   * Only bind calls this; parameter order matches the argument order of bind's final return, so
   * swapping two same-typed parameters, such as the icons, would silently wire fields to the wrong
   * views.
   */
  private RippleScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull FrameLayout frameContainer, @NonNull View divider, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RelativeLayout leftPanel,
      @NonNull RelativeLayout rightPanel, @NonNull RippleBackground leftRipple,
      @NonNull RippleBackground rightRipple, @NonNull TextView titleText,
      @NonNull ImageView topIcon, @NonNull ImageView bottomIcon, @NonNull ImageView badgeIcon,
      @NonNull ImageView closeIcon, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.frameContainer = frameContainer;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.leftRipple = leftRipple;
    this.rightRipple = rightRipple;
    this.titleText = titleText;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.badgeIcon = badgeIcon;
    this.closeIcon = closeIcon;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RippleScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RippleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater can still build layout parameters for
    // parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ripple_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RippleScreenBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup, which is what the message reports after a break.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below rootView, so the root's own ID is never
      // matched; a found view of another type fails its cast with ClassCastException.
      id = R.id.ripple_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ripple_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.ripple_left_panel;
      RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.ripple_right_panel;
      RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.ripple_left_ripple;
      RippleBackground leftRipple = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (leftRipple == null) {
        break missingId;
      }

      id = R.id.ripple_right_ripple;
      RippleBackground rightRipple = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (rightRipple == null) {
        break missingId;
      }

      id = R.id.ripple_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The order of these checks decides which ID is reported: with topIcon and closeIcon both
      // absent, topIcon is named because it is looked up first.
      id = R.id.topIcon;
      ImageView topIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.bottomIcon;
      ImageView bottomIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ripple_subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all 16 lookups succeed.
      return new RippleScreenBinding((LinearLayout) rootView, contentLayout, iconImage,
          frameContainer, divider, leftIcon, rightIcon, leftPanel, rightPanel, leftRipple,
          rightRipple, titleText, topIcon, bottomIcon, badgeIcon, closeIcon, subtitleText);
    }
    // Turns the failed integer ID into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and so from both inflate methods after the view was already inflated and,
    // when attachToParent is true, already added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
