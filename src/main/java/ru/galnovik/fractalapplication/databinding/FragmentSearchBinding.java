/*
 * Binds the fragment_search layout to thirteen typed child-view fields and its ConstraintLayout
 * root. Callers obtain an instance through inflate, which creates the view tree from the layout
 * and passes its root on, or through bind on a root they already hold. bind looks up each child in
 * a fixed order; if any of them is missing it throws a NullPointerException naming that child's
 * ID, so no field of a returned binding is ever null. The fields are final and public, so the same
 * view objects stay in use for the life of the binding.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is kept private because callers only reach the root through the
     * ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonClearSearch;

    /**
     * Although the name differs from the other fields, this is a ProgressBar looked up under the
     * dialog_unlink_intercom_from_address ID. A view of any other class under that ID makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final ProgressBar dialogUnlinkIntercomFromAddress;

    @NonNull
    public final ImageView iconParticipantSearch;

    @NonNull
    public final EditText inputParticipantSearch;

    @NonNull
    public final TextView labelUnsuccessfulLoad;

    @NonNull
    public final TextView labelUnsuccessfulLoadDescription;

    @NonNull
    public final LinearLayout layoutLoadUnsuccessful;

    @NonNull
    public final ConstraintLayout layoutParticipantSearch;

    /**
     * Typed as the AppCompat Toolbar, so the view under layout_toolbar in this layout must be that
     * class or a subclass.
     */
    @NonNull
    public final Toolbar layoutToolbar;

    @NonNull
    public final RecyclerView participantsRecyclerview;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textEmptySearch;

    @NonNull
    public final MaterialButton tryLoadAgainButton;

    /**
     * Reached only from bind after all thirteen lookups succeed. Each argument is stored unchanged
     * in its matching field.
     */
    private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonClearSearch,
            @NonNull ProgressBar dialogUnlinkIntercomFromAddress,
            @NonNull ImageView iconParticipantSearch, @NonNull EditText inputParticipantSearch,
            @NonNull TextView labelUnsuccessfulLoad,
            @NonNull TextView labelUnsuccessfulLoadDescription,
            @NonNull LinearLayout layoutLoadUnsuccessful,
            @NonNull ConstraintLayout layoutParticipantSearch, @NonNull Toolbar layoutToolbar,
            @NonNull RecyclerView participantsRecyclerview, @NonNull ProgressBar progressBar,
            @NonNull TextView textEmptySearch, @NonNull MaterialButton tryLoadAgainButton) {
        this.rootView = rootView;
        this.buttonClearSearch = buttonClearSearch;
        this.dialogUnlinkIntercomFromAddress = dialogUnlinkIntercomFromAddress;
        this.iconParticipantSearch = iconParticipantSearch;
        this.inputParticipantSearch = inputParticipantSearch;
        this.labelUnsuccessfulLoad = labelUnsuccessfulLoad;
        this.labelUnsuccessfulLoadDescription = labelUnsuccessfulLoadDescription;
        this.layoutLoadUnsuccessful = layoutLoadUnsuccessful;
        this.layoutParticipantSearch = layoutParticipantSearch;
        this.layoutToolbar = layoutToolbar;
        this.participantsRecyclerview = participantsRecyclerview;
        this.progressBar = progressBar;
        this.textEmptySearch = textEmptySearch;
        this.tryLoadAgainButton = tryLoadAgainButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block serves as a single exit for every missing view. Each step sets id
        // first, so after any break id names the view that was not found. For example, if
        // input_participant_search is absent, the lookups for the nine views after it never run
        // and the exception names input_participant_search.
        missingId: {
            id = R.id.button_clear_search;
            ImageButton buttonClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonClearSearch == null) {
                break missingId;
            }

            id = R.id.dialog_unlink_intercom_from_address;
            ProgressBar dialogUnlinkIntercomFromAddress = ViewBindings.findChildViewById(rootView, id);
            if (dialogUnlinkIntercomFromAddress == null) {
                break missingId;
            }

            id = R.id.icon_participant_search;
            ImageView iconParticipantSearch = ViewBindings.findChildViewById(rootView, id);
            if (iconParticipantSearch == null) {
                break missingId;
            }

            id = R.id.input_participant_search;
            EditText inputParticipantSearch = ViewBindings.findChildViewById(rootView, id);
            if (inputParticipantSearch == null) {
                break missingId;
            }

            id = R.id.label_unsuccessful_load;
            TextView labelUnsuccessfulLoad = ViewBindings.findChildViewById(rootView, id);
            if (labelUnsuccessfulLoad == null) {
                break missingId;
            }

            id = R.id.label_unsuccessful_load_description;
            TextView labelUnsuccessfulLoadDescription = ViewBindings.findChildViewById(rootView, id);
            if (labelUnsuccessfulLoadDescription == null) {
                break missingId;
            }

            id = R.id.layout_load_unsuccessful;
            LinearLayout layoutLoadUnsuccessful = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadUnsuccessful == null) {
                break missingId;
            }

            id = R.id.layout_participant_search;
            ConstraintLayout layoutParticipantSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutParticipantSearch == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            // Each lookup's result is cast to the type of the variable it is stored in, so a
            // mismatched widget class fails here with ClassCastException rather than later.
            Toolbar layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.participants_recyclerview;
            RecyclerView participantsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (participantsRecyclerview == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text_empty_search;
            TextView textEmptySearch = ViewBindings.findChildViewById(rootView, id);
            if (textEmptySearch == null) {
                break missingId;
            }

            id = R.id.try_load_again_button;
            MaterialButton tryLoadAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryLoadAgainButton == null) {
                break missingId;
            }

            // The root itself is never looked up by ID; it is cast directly, which throws
            // ClassCastException if it is not a ConstraintLayout.
            return new FragmentSearchBinding((ConstraintLayout) rootView, buttonClearSearch,
                    dialogUnlinkIntercomFromAddress, iconParticipantSearch, inputParticipantSearch,
                    labelUnsuccessfulLoad, labelUnsuccessfulLoadDescription,
                    layoutLoadUnsuccessful, layoutParticipantSearch, layoutToolbar,
                    participantsRecyclerview, progressBar, textEmptySearch, tryLoadAgainButton);
        }
        // The full package:type/entry resource name lets the message identify the missing view,
        // not just its numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
