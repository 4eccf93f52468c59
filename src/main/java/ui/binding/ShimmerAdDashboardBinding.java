/*
 * Wraps an inflated shimmer_ad_dashboard layout in an object whose final fields point at its root
 * ConstraintLayout and at each required child: a banner ad view, icons, nested ConstraintLayouts,
 * labels and an OvalScale. inflate builds the view tree from the layout resource, optionally adds
 * it to a parent, and hands the root to bind. bind can also be called directly on a view tree that
 * already exists. bind looks each child up by id beneath the root and either returns a fully
 * populated binding or throws, so a caller never receives a binding with a null field. No field
 * can be reassigned after construction, and the object holds no state beyond these view
 * references.
 */
package ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zipoapps.ads.PhShimmerBannerAdView;

import phone.speedup.cleanup.R;
import phone.speedup.cleanup.classes.other_classes.OvalScale;

/**
 * Instances come only from bind, which checks every child before calling the private constructor;
 * callers read the public fields directly instead of repeating findViewById.
 */
public final class ShimmerAdDashboardBinding {
  /**
   * Kept private and exposed only through getRoot; it is the exact view given to bind, after a
   * cast to ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final PhShimmerBannerAdView adBannerView;

  @NonNull
  public final ImageView tenthIcon;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ImageView seventhIcon;

  @NonNull
  public final ImageView eighthIcon;

  @NonNull
  public final ImageView ninthIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout firstLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout secondLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout seventhLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout eighthLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout ninthLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout thirdLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fourthLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fifthLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout sixthLayout;

  @NonNull
  public final OvalScale ovalScale;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final TextView twelfthLabel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView ninthLabel;

  /**
   * Stores each argument in the field of the same name. Many parameters share a type (ImageView,
   * TextView, ConstraintLayout), so the compiler cannot catch two of them being swapped; the call
   * in bind must pass them in this parameter order, which differs from the order bind looks them
   * up in.
   */
  private ShimmerAdDashboardBinding(@NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull PhShimmerBannerAdView adBannerView, @NonNull ImageView tenthIcon,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon,
      @NonNull ImageView seventhIcon, @NonNull ImageView eighthIcon, @NonNull ImageView ninthIcon,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout firstLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout secondLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout seventhLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout eighthLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout ninthLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout thirdLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout fourthLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout fifthLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout sixthLayout,
      @NonNull OvalScale ovalScale, @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView tenthLabel,
      @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel,
      @NonNull TextView ninthLabel) {
    this.rootView = rootView;
    this.adBannerView = adBannerView;
    this.tenthIcon = tenthIcon;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.eighthIcon = eighthIcon;
    this.ninthIcon = ninthIcon;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.ovalScale = ovalScale;
    this.eleventhLabel = eleventhLabel;
    this.twelfthLabel = twelfthLabel;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.tenthLabel = tenthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
  }

  /**
   * Returns the root held since construction, the view to add to a hierarchy or pass to
   * setContentView; it is the same object on every call.
   */
  @NonNull
  public  androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists in this class, so callers always state the parent and
   * whether to attach. parent may be null only when attachToParent is false, because attaching
   * calls parent.addView without a null check.
   */
  @NonNull
  public static ShimmerAdDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, which bind needs for its cast; a non-null parent still supplies layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.shimmer_ad_dashboard, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the new root as the last child of parent.
      parent.addView(root);
    }
    // If bind throws, the root stays attached to parent when attachToParent was true, since the
    // add happens first.
    return bind(root);
  }

  /**
   * Checks children in a fixed sequence that does not match field order, stopping at the first
   * absent one. For example, if the tree has ad_banner_view but no first_layout, the lookup of
   * first_layout returns null, the block is left with id still equal to R.id.first_layout, and the
   * exception names that id; later views such as second_layout are never searched.
   */
  @SuppressLint("NonConstantResourceId")
  @NonNull
  public static ShimmerAdDashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block replaces nested ifs: every break jumps straight to the lines after the
    // block, and the only normal exit from it is the return, so reaching those lines always means
    // a lookup failed.
    missingId: {
      // id is assigned before each lookup so that, on a break, it still names the view that was
      // not found.
      id = R.id.ad_banner_view;
      // findChildViewById searches below rootView and returns null on no match; its generic return
      // type is inferred from the variable, so a view of another class under this id fails with
      // ClassCastException here rather than being reported as missing.
      PhShimmerBannerAdView adBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adBannerView == null) {
        break missingId;
      }

      id = R.id.first_layout;
      androidx.constraintlayout.widget.ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      androidx.constraintlayout.widget.ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_layout;
      androidx.constraintlayout.widget.ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      androidx.constraintlayout.widget.ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourth_label;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      androidx.constraintlayout.widget.ConstraintLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixth_icon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.seventh_icon;
      ImageView seventhIcon = ViewBindings.findChildViewById(rootView, id);
      if (seventhIcon == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixth_label;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.seventh_label;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      androidx.constraintlayout.widget.ConstraintLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.eighth_icon;
      ImageView eighthIcon = ViewBindings.findChildViewById(rootView, id);
      if (eighthIcon == null) {
        break missingId;
      }

      id = R.id.ninth_icon;
      ImageView ninthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ninthIcon == null) {
        break missingId;
      }

      id = R.id.eighth_label;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.ninth_label;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = R.id.tenth_label;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.tenth_icon;
      ImageView tenthIcon = ViewBindings.findChildViewById(rootView, id);
      if (tenthIcon == null) {
        break missingId;
      }

      id = R.id.eleventh_label;
      TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      id = R.id.twelfth_label;
      TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      id = R.id.ovalScale;
      OvalScale ovalScale = ViewBindings.findChildViewById(rootView, id);
      if (ovalScale == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      androidx.constraintlayout.widget.ConstraintLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.eighth_layout;
      androidx.constraintlayout.widget.ConstraintLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.ninth_layout;
      androidx.constraintlayout.widget.ConstraintLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root throws
      // ClassCastException even when every child was found. Arguments follow the constructor's
      // parameter order, not the lookup order above.
      return new ShimmerAdDashboardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, adBannerView,
          tenthIcon, firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon, eighthIcon,
          ninthIcon, firstLayout, secondLayout, seventhLayout, eighthLayout, ninthLayout, thirdLayout, fourthLayout,
          fifthLayout, sixthLayout, ovalScale, eleventhLabel, twelfthLabel, firstLabel, secondLabel, thirdLabel,
          fourthLabel, fifthLabel, tenthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/first_layout; this runs only after a break, so id is the value assigned just before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name tells which view the layout lacks, instead
    // of leaving a null field to fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
