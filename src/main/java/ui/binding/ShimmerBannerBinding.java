/*
 * Holds typed references to the fifty child views of the shimmer_banner layout, plus its root: an
 * ad view, one LinearLayout row, seventeen containers, sixteen images and fifteen titles. inflate
 * builds the layout, optionally attaches it to a parent and passes the result to bind, which can
 * also be called on a view inflated elsewhere. bind looks up each child by ID in one fixed order
 * and, if every lookup succeeds, passes them all to the private constructor. Otherwise it throws
 * with the name of the first missing ID. All fields are final and non-null once built, and getRoot
 * returns the view the lookups began from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import phone.speedup.cleanup.R;

import com.zipoapps.ads.PhShimmerBannerAdView;

public final class ShimmerBannerBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to image_one_shimmer_banner. Eight fields use IDs with the _shimmer_banner suffix:
   * images one, two, three, five, six and seven, and titles one and two. The rest use bare names
   * such as image_four or title_three. Layout edits must keep to that split.
   */
  @NonNull
  public final ImageView imageOne;

  /**
   * Uses the same shimmer_ad_view ID name as RippleBannerBinding. Each binding resolves IDs only
   * under its own root, so the two layouts do not interfere.
   */
  @NonNull
  public final PhShimmerBannerAdView adView;

  /**
   * Fields are declared in bind's lookup order, not in the order of the numbers in their names.
   * containerFour comes before containerTwo, and containerOne appears only near the middle.
   */
  @NonNull
  public final ConstraintLayout containerFour;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final ConstraintLayout containerFive;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final TextView titleFour;

  @NonNull
  public final ConstraintLayout containerEight;

  /**
   * The only LinearLayout in the binding, bound to linear_row.
   */
  @NonNull
  public final LinearLayout linearRow;

  @NonNull
  public final ConstraintLayout containerTen;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final TextView titleFive;

  @NonNull
  public final ConstraintLayout containerThree;

  @NonNull
  public final TextView titleSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  @NonNull
  public final TextView titleSeven;

  @NonNull
  public final ConstraintLayout containerSeven;

  @NonNull
  public final ConstraintLayout containerSix;

  @NonNull
  public final TextView titleEight;

  @NonNull
  public final ImageView imageNine;

  @NonNull
  public final ImageView imageTen;

  @NonNull
  public final TextView titleNine;

  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerNine;

  @NonNull
  public final TextView titleTen;

  @NonNull
  public final ImageView imageEleven;

  @NonNull
  public final ImageView imageTwelve;

  @NonNull
  public final TextView titleEleven;

  @NonNull
  public final ConstraintLayout containerThirteen;

  @NonNull
  public final ConstraintLayout containerFifteen;

  @NonNull
  public final ImageView imageThirteen;

  @NonNull
  public final TextView titleTwelve;

  /**
   * containerEleven through containerSeventeen are bound to container_eleven through
   * container_seventeen. Each number matches its ID even though the declaration order jumps
   * around.
   */
  @NonNull
  public final ConstraintLayout containerEleven;

  @NonNull
  public final ImageView imageFourteen;

  @NonNull
  public final TextView titleThirteen;

  @NonNull
  public final ConstraintLayout containerSeventeen;

  @NonNull
  public final ImageView imageFifteen;

  @NonNull
  public final TextView titleFourteen;

  @NonNull
  public final ConstraintLayout containerTwelve;

  @NonNull
  public final ImageView imageSixteen;

  @NonNull
  public final TextView titleFifteen;

  @NonNull
  public final ConstraintLayout containerSixteen;

  /**
   * imageTwo, titleOne, imageThree and titleTwo are looked up last in bind, which is why their
   * fields sit at the end despite their low numbers.
   */
  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final ConstraintLayout containerFourteen;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView titleTwo;

  /**
   * Only bind calls this constructor, with fifty-one arguments. Many neighbouring parameters share
   * a type (ConstraintLayout, ImageView, TextView), so a transposed pair still compiles but
   * silently stores the wrong view. The parameter order here, the call in bind and the assignments
   * below must stay in step.
   */
  private ShimmerBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull PhShimmerBannerAdView adView, @NonNull ConstraintLayout containerFour,
      @NonNull ConstraintLayout containerTwo, @NonNull ConstraintLayout containerFive,
      @NonNull TextView titleThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull TextView titleFour, @NonNull ConstraintLayout containerEight,
      @NonNull LinearLayout linearRow, @NonNull ConstraintLayout containerTen,
      @NonNull ImageView imageSix, @NonNull TextView titleFive,
      @NonNull ConstraintLayout containerThree, @NonNull TextView titleSix,
      @NonNull ImageView imageSeven, @NonNull ImageView imageEight, @NonNull TextView titleSeven,
      @NonNull ConstraintLayout containerSeven, @NonNull ConstraintLayout containerSix,
      @NonNull TextView titleEight, @NonNull ImageView imageNine, @NonNull ImageView imageTen,
      @NonNull TextView titleNine, @NonNull ConstraintLayout containerOne,
      @NonNull ConstraintLayout containerNine, @NonNull TextView titleTen,
      @NonNull ImageView imageEleven, @NonNull ImageView imageTwelve,
      @NonNull TextView titleEleven, @NonNull ConstraintLayout containerThirteen,
      @NonNull ConstraintLayout containerFifteen, @NonNull ImageView imageThirteen,
      @NonNull TextView titleTwelve, @NonNull ConstraintLayout containerEleven,
      @NonNull ImageView imageFourteen, @NonNull TextView titleThirteen,
      @NonNull ConstraintLayout containerSeventeen, @NonNull ImageView imageFifteen,
      @NonNull TextView titleFourteen, @NonNull ConstraintLayout containerTwelve,
      @NonNull ImageView imageSixteen, @NonNull TextView titleFifteen,
      @NonNull ConstraintLayout containerSixteen, @NonNull ImageView imageTwo,
      @NonNull TextView titleOne, @NonNull ConstraintLayout containerFourteen,
      @NonNull ImageView imageThree, @NonNull TextView titleTwo) {
    // Each assignment copies one parameter into the field of the same name. Nothing is validated
    // here, because bind has already rejected every null.
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.adView = adView;
    this.containerFour = containerFour;
    this.containerTwo = containerTwo;
    this.containerFive = containerFive;
    this.titleThree = titleThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.titleFour = titleFour;
    this.containerEight = containerEight;
    this.linearRow = linearRow;
    this.containerTen = containerTen;
    this.imageSix = imageSix;
    this.titleFive = titleFive;
    this.containerThree = containerThree;
    this.titleSix = titleSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.titleSeven = titleSeven;
    this.containerSeven = containerSeven;
    this.containerSix = containerSix;
    this.titleEight = titleEight;
    this.imageNine = imageNine;
    this.imageTen = imageTen;
    this.titleNine = titleNine;
    this.containerOne = containerOne;
    this.containerNine = containerNine;
    this.titleTen = titleTen;
    this.imageEleven = imageEleven;
    this.imageTwelve = imageTwelve;
    this.titleEleven = titleEleven;
    this.containerThirteen = containerThirteen;
    this.containerFifteen = containerFifteen;
    this.imageThirteen = imageThirteen;
    this.titleTwelve = titleTwelve;
    this.containerEleven = containerEleven;
    this.imageFourteen = imageFourteen;
    this.titleThirteen = titleThirteen;
    this.containerSeventeen = containerSeventeen;
    this.imageFifteen = imageFifteen;
    this.titleFourteen = titleFourteen;
    this.containerTwelve = containerTwelve;
    this.imageSixteen = imageSixteen;
    this.titleFifteen = titleFifteen;
    this.containerSixteen = containerSixteen;
    this.imageTwo = imageTwo;
    this.titleOne = titleOne;
    this.containerFourteen = containerFourteen;
    this.imageThree = imageThree;
    this.titleTwo = titleTwo;
  }

  /**
   * Returns the root that was searched. For a binding made by inflate, this is the freshly
   * inflated layout, and a caller passing false for attachToParent must add it to a hierarchy
   * themselves.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here. Unlike RippleBannerBinding, there is no overload
   * taking just the inflater.
   */
  @NonNull
  public static ShimmerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can generate layout params, while false
    // prevents attaching. Attaching is left to the step below, so the root is added once at most.
    View root = inflater.inflate(R.layout.shimmer_banner, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. When false, a null parent is accepted and the root is returned
    // detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view whose subtree contains all fifty IDs. The root itself must also be
   * a ConstraintLayout, because of the cast at the end.
   */
  @NonNull
  public static ShimmerBannerBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found ends the lookup with an exception.
    int id;
    // A null from any lookup breaks out of this labeled block to the throw at its end. Because id
    // is assigned before each lookup, it then holds exactly the ID that failed.
    missingId: {
      id = R.id.image_one_shimmer_banner;
      // The generic result is cast to the declared type. A view of a different class under this ID
      // throws ClassCastException, not the missing-view exception.
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.shimmer_ad_view;
      PhShimmerBannerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.container_four;
      ConstraintLayout containerFour = ViewBindings.findChildViewById(rootView, id);
      if (containerFour == null) {
        break missingId;
      }

      id = R.id.container_two;
      ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.container_five;
      ConstraintLayout containerFive = ViewBindings.findChildViewById(rootView, id);
      if (containerFive == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five_shimmer_banner;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.title_four;
      TextView titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      id = R.id.container_eight;
      ConstraintLayout containerEight = ViewBindings.findChildViewById(rootView, id);
      if (containerEight == null) {
        break missingId;
      }

      // Example: if container_ten were missing, the eleven lookups up to and including this one
      // succeed. The next check then breaks with id equal to R.id.container_ten, and the exception
      // names that ID.
      id = R.id.linear_row;
      LinearLayout linearRow = ViewBindings.findChildViewById(rootView, id);
      if (linearRow == null) {
        break missingId;
      }

      id = R.id.container_ten;
      ConstraintLayout containerTen = ViewBindings.findChildViewById(rootView, id);
      if (containerTen == null) {
        break missingId;
      }

      id = R.id.image_six_shimmer_banner;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.title_five;
      TextView titleFive = ViewBindings.findChildViewById(rootView, id);
      if (titleFive == null) {
        break missingId;
      }

      id = R.id.container_three;
      ConstraintLayout containerThree = ViewBindings.findChildViewById(rootView, id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.title_six;
      TextView titleSix = ViewBindings.findChildViewById(rootView, id);
      if (titleSix == null) {
        break missingId;
      }

      id = R.id.image_seven_shimmer_banner;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.image_eight;
      ImageView imageEight = ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.title_seven;
      TextView titleSeven = ViewBindings.findChildViewById(rootView, id);
      if (titleSeven == null) {
        break missingId;
      }

      id = R.id.container_seven;
      ConstraintLayout containerSeven = ViewBindings.findChildViewById(rootView, id);
      if (containerSeven == null) {
        break missingId;
      }

      id = R.id.container_six;
      ConstraintLayout containerSix = ViewBindings.findChildViewById(rootView, id);
      if (containerSix == null) {
        break missingId;
      }

      id = R.id.title_eight;
      TextView titleEight = ViewBindings.findChildViewById(rootView, id);
      if (titleEight == null) {
        break missingId;
      }

      id = R.id.image_nine;
      ImageView imageNine = ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = R.id.image_ten;
      ImageView imageTen = ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = R.id.title_nine;
      TextView titleNine = ViewBindings.findChildViewById(rootView, id);
      if (titleNine == null) {
        break missingId;
      }

      // containerOne is checked well after higher-numbered containers, so the exception reports
      // whichever missing ID comes first in this sequence, not the lowest-numbered one.
      id = R.id.container_one;
      ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.container_nine;
      ConstraintLayout containerNine = ViewBindings.findChildViewById(rootView, id);
      if (containerNine == null) {
        break missingId;
      }

      id = R.id.title_ten;
      TextView titleTen = ViewBindings.findChildViewById(rootView, id);
      if (titleTen == null) {
        break missingId;
      }

      id = R.id.image_eleven;
      ImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = R.id.image_twelve;
      ImageView imageTwelve = ViewBindings.findChildViewById(rootView, id);
      if (imageTwelve == null) {
        break missingId;
      }

      id = R.id.title_eleven;
      TextView titleEleven = ViewBindings.findChildViewById(rootView, id);
      if (titleEleven == null) {
        break missingId;
      }

      id = R.id.container_thirteen;
      ConstraintLayout containerThirteen = ViewBindings.findChildViewById(rootView, id);
      if (containerThirteen == null) {
        break missingId;
      }

      id = R.id.container_fifteen;
      ConstraintLayout containerFifteen = ViewBindings.findChildViewById(rootView, id);
      if (containerFifteen == null) {
        break missingId;
      }

      id = R.id.image_thirteen;
      ImageView imageThirteen = ViewBindings.findChildViewById(rootView, id);
      if (imageThirteen == null) {
        break missingId;
      }

      id = R.id.title_twelve;
      TextView titleTwelve = ViewBindings.findChildViewById(rootView, id);
      if (titleTwelve == null) {
        break missingId;
      }

      id = R.id.container_eleven;
      ConstraintLayout containerEleven = ViewBindings.findChildViewById(rootView, id);
      if (containerEleven == null) {
        break missingId;
      }

      id = R.id.image_fourteen;
      ImageView imageFourteen = ViewBindings.findChildViewById(rootView, id);
      if (imageFourteen == null) {
        break missingId;
      }

      id = R.id.title_thirteen;
      TextView titleThirteen = ViewBindings.findChildViewById(rootView, id);
      if (titleThirteen == null) {
        break missingId;
      }

      // The lookups continue regardless of how many earlier ones succeeded. A failure this late
      // still discards every view already found, and no partial binding is returned.
      id = R.id.container_seventeen;
      ConstraintLayout containerSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (containerSeventeen == null) {
        break missingId;
      }

      id = R.id.image_fifteen;
      ImageView imageFifteen = ViewBindings.findChildViewById(rootView, id);
      if (imageFifteen == null) {
        break missingId;
      }

      id = R.id.title_fourteen;
      TextView titleFourteen = ViewBindings.findChildViewById(rootView, id);
      if (titleFourteen == null) {
        break missingId;
      }

      id = R.id.container_twelve;
      ConstraintLayout containerTwelve = ViewBindings.findChildViewById(rootView, id);
      if (containerTwelve == null) {
        break missingId;
      }

      id = R.id.image_sixteen;
      ImageView imageSixteen = ViewBindings.findChildViewById(rootView, id);
      if (imageSixteen == null) {
        break missingId;
      }

      id = R.id.title_fifteen;
      TextView titleFifteen = ViewBindings.findChildViewById(rootView, id);
      if (titleFifteen == null) {
        break missingId;
      }

      id = R.id.container_sixteen;
      ConstraintLayout containerSixteen = ViewBindings.findChildViewById(rootView, id);
      if (containerSixteen == null) {
        break missingId;
      }

      // The last five lookups fill imageTwo, titleOne, containerFourteen, imageThree and titleTwo,
      // matching the tail of the constructor's parameter list.
      id = R.id.image_two_shimmer_banner;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.title_one_shimmer_banner;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.container_fourteen;
      ConstraintLayout containerFourteen = ViewBindings.findChildViewById(rootView, id);
      if (containerFourteen == null) {
        break missingId;
      }

      id = R.id.image_three_shimmer_banner;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // This is the fiftieth lookup. Only when it also succeeds does control reach the constructor
      // call below.
      id = R.id.title_two_shimmer_banner;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups pass. A non-ConstraintLayout
      // root that contains every ID still fails, with ClassCastException.
      return new ShimmerBannerBinding((ConstraintLayout) rootView, imageOne, adView,
          containerFour, containerTwo, containerFive, titleThree, imageFour, imageFive, titleFour,
          containerEight, linearRow, containerTen, imageSix, titleFive, containerThree, titleSix,
          imageSeven, imageEight, titleSeven, containerSeven, containerSix, titleEight, imageNine,
          imageTen, titleNine, containerOne, containerNine, titleTen, imageEleven, imageTwelve,
          titleEleven, containerThirteen, containerFifteen, imageThirteen, titleTwelve,
          containerEleven, imageFourteen, titleThirteen, containerSeventeen, imageFifteen,
          titleFourteen, containerTwelve, imageSixteen, titleFifteen, containerSixteen, imageTwo,
          titleOne, containerFourteen, imageThree, titleTwo);
    }
    // Reached only through a break. getResourceName turns the failed ID into its full
    // package:id/entry name, and the message is that name after the fixed prefix. Example: a
    // missing title_two gives a name ending in id/title_two_shimmer_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
