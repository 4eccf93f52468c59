/*
 * Binds the check_box_item layout's check box, two text views and icon to typed fields, held
 * together with the ConstraintLayout root. Callers go through inflate, which creates the layout
 * and hands its root to bind, or call bind on a root they already have. bind finds four required
 * views by id and throws naming the first missing one, so a returned holder always has every field
 * set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import phone.speedup.cleanup.R;

public final class CheckBoxItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    private CheckBoxItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
                                @NonNull TextView titleText, @NonNull ImageView iconImage,
                                @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so that bind sees the new root itself.
        // Attaching happens only when asked, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.check_box_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckBoxItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The ids are checked in this order. If several views are missing, only the first one
            // in this sequence appears in the exception.
            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.title_text_check_box_item;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_image_check_box_item;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new CheckBoxItemBinding((ConstraintLayout) rootView, checkBox, titleText,
                    iconImage, subtitleText);
        }
        // Example: if check_box is found but title_text_check_box_item is not, the message ends
        // with the resource name of title_text_check_box_item rather than any id checked later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
