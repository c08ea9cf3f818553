/*
 * Wraps the fragment_results layout and exposes seven of its child views plus its root as typed
 * fields. An instance comes either from one of the inflate overloads, which build the view tree
 * and then pass its root to bind, or from bind called directly on an existing root. bind resolves
 * the children one at a time in declaration order and stops with an exception at the first ID it
 * cannot find. A returned binding therefore always holds non-null views, and its root is cast to
 * ConstraintLayout.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class FragmentResultsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonUploadResults;

    @NonNull
    public final LinearLayout layoutResultMeta;

    @NonNull
    public final ConstraintLayout layoutResultsHeader;

    @NonNull
    public final RecyclerView recyclerViewResults;

    @NonNull
    public final TextView textViewParticipantFinishTime;

    @NonNull
    public final TextView textViewParticipantStartTime;

    @NonNull
    public final TextView textViewResult;

    private FragmentResultsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonUploadResults, @NonNull LinearLayout layoutResultMeta,
            @NonNull ConstraintLayout layoutResultsHeader,
            @NonNull RecyclerView recyclerViewResults,
            @NonNull TextView textViewParticipantFinishTime,
            @NonNull TextView textViewParticipantStartTime, @NonNull TextView textViewResult) {
        this.rootView = rootView;
        this.buttonUploadResults = buttonUploadResults;
        this.layoutResultMeta = layoutResultMeta;
        this.layoutResultsHeader = layoutResultsHeader;
        this.recyclerViewResults = recyclerViewResults;
        this.textViewParticipantFinishTime = textViewParticipantFinishTime;
        this.textViewParticipantStartTime = textViewParticipantStartTime;
        this.textViewResult = textViewResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the returned root has no layout parameters and is not attached to
     * anything until the caller adds it.
     */
    @NonNull
    public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly, so LayoutInflater returns the layout's root and bind
     * receives that root instead of parent. Attaching afterwards with addView needs a non-null
     * parent whenever attachToParent is true.
     */
    @NonNull
    public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResultsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that, after a break, it still holds the ID that
        // failed. For example, a missing recycler_view_results skips the three text-view lookups
        // and reports recycler_view_results.
        missingId: {
            id = R.id.button_upload_results;
            // findChildViewById returns null when no child has this ID. The result is typed by the
            // variable it is stored in, so a view of another class under this ID throws
            // ClassCastException instead.
            ImageButton buttonUploadResults = ViewBindings.findChildViewById(rootView, id);
            if (buttonUploadResults == null) {
                break missingId;
            }

            id = R.id.layout_result_meta;
            LinearLayout layoutResultMeta = ViewBindings.findChildViewById(rootView, id);
            if (layoutResultMeta == null) {
                break missingId;
            }

            id = R.id.layout_results_header;
            ConstraintLayout layoutResultsHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutResultsHeader == null) {
                break missingId;
            }

            id = R.id.recycler_view_results;
            RecyclerView recyclerViewResults = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewResults == null) {
                break missingId;
            }

            id = R.id.text_view_participant_finish_time;
            TextView textViewParticipantFinishTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewParticipantFinishTime == null) {
                break missingId;
            }

            id = R.id.text_view_participant_start_time;
            TextView textViewParticipantStartTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewParticipantStartTime == null) {
                break missingId;
            }

            id = R.id.text_view_result;
            TextView textViewResult = ViewBindings.findChildViewById(rootView, id);
            if (textViewResult == null) {
                break missingId;
            }

            // rootView is cast without a check, so bind throws ClassCastException for a root that
            // is not a ConstraintLayout.
            return new FragmentResultsBinding((ConstraintLayout) rootView, buttonUploadResults,
                    layoutResultMeta, layoutResultsHeader, recyclerViewResults,
                    textViewParticipantFinishTime, textViewParticipantStartTime, textViewResult);
        }
        // This point is reached only through a break. The full resource name turns the numeric ID
        // into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
