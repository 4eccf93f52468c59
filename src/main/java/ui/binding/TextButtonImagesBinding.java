/*
 * Binds the text_button_images layout: a ConstraintLayout root with a TextView, a Button and two
 * ImageViews, all required. inflate builds the view tree and passes its root to bind, which can
 * also take a tree that already exists; bind looks up the four ids in turn and either returns a
 * binding with every field non-null or throws naming the first id absent.
 */
package ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import phone.speedup.cleanup.R;

public final class TextButtonImagesBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView textView;

  private TextButtonImagesBinding(@NonNull
      androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.textView = textView;
  }

  @NonNull
  public  androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextButtonImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false; the new root is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextButtonImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind requires; attaching then
    // happens through parent.addView, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.text_button_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("NonConstantResourceId")
  @NonNull
  public static TextButtonImagesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and the arguments must follow the
      // constructor's parameter order, which differs from the lookup order above; ImageView
      // arguments swapped there would still compile.
      return new TextButtonImagesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, button,
          firstImage, secondImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
