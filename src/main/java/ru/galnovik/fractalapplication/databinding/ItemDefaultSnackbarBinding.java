/*
 * Wraps the item_default_snackbar layout, whose root is itself the ConstraintLayout container, and
 * exposes that root together with the message TextView. Both inflate overloads lead to bind. bind
 * checks the one required child and builds the instance through the private constructor.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ItemDefaultSnackbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView. bind takes it from a cast of the root rather than from a lookup, so
     * it is never searched for and can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout layoutSnackbarContainer;

    @NonNull
    public final TextView tvSnackbarMessage;

    private ItemDefaultSnackbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutSnackbarContainer, @NonNull TextView tvSnackbarMessage) {
        this.rootView = rootView;
        this.layoutSnackbarContainer = layoutSnackbarContainer;
        this.tvSnackbarMessage = tvSnackbarMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDefaultSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemDefaultSnackbarBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDefaultSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached: parent only lends layout params. When attachToParent is set, the
        // explicit addView attaches the root, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_default_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemDefaultSnackbarBinding.bind(root);
    }

    @NonNull
    public static ItemDefaultSnackbarBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // The root must be a ConstraintLayout. Any other root type fails this cast with a
            // ClassCastException before the message lookup runs.
            ConstraintLayout layoutSnackbarContainer = (ConstraintLayout) rootView;

            id = R.id.tv_snackbar_message;
            TextView tvSnackbarMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSnackbarMessage == null) {
                break missingId;
            }

            return new ItemDefaultSnackbarBinding((ConstraintLayout) rootView, layoutSnackbarContainer,
                    tvSnackbarMessage);
        }
        // Reached only when tv_snackbar_message is absent, since that is the single lookup able to
        // break out. id then holds that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
