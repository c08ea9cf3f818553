/*
 * Binds item_participant, a ConstraintLayout row showing a participant's bib, birth date, name and
 * surname plus a layout_name_surname LinearLayout, to typed fields. inflate always ends in bind.
 * bind looks up the five children by id in a fixed order and calls the private constructor only
 * after every one is found, so callers never need to null-check the public fields.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ItemParticipantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutNameSurname;

    @NonNull
    public final TextView textViewParticipantBib;

    @NonNull
    public final TextView textViewParticipantBirthDate;

    @NonNull
    public final TextView textViewParticipantName;

    @NonNull
    public final TextView textViewParticipantSurname;

    private ItemParticipantBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutNameSurname, @NonNull TextView textViewParticipantBib,
            @NonNull TextView textViewParticipantBirthDate, @NonNull TextView textViewParticipantName,
            @NonNull TextView textViewParticipantSurname) {
        this.rootView = rootView;
        this.layoutNameSurname = layoutNameSurname;
        this.textViewParticipantBib = textViewParticipantBib;
        this.textViewParticipantBirthDate = textViewParticipantBirthDate;
        this.textViewParticipantName = textViewParticipantName;
        this.textViewParticipantSurname = textViewParticipantSurname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        // Use this form when there is no container; the view is created detached.
        return ItemParticipantBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; parent only supplies layout params. Attaching happens
        // through the addView below, and that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemParticipantBinding.bind(root);
    }

    @NonNull
    public static ItemParticipantBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Order is group, bib, birth date, name, surname. For example, with only the surname
        // missing, four lookups succeed and the fifth breaks with id set to
        // R.id.text_view_participant_surname.
        missingId: {
            id = R.id.layout_name_surname;
            // findChildViewById searches below rootView and returns null when no such child
            // exists, which is the case each check tests.
            LinearLayout layoutNameSurname = ViewBindings.findChildViewById(rootView, id);
            if (layoutNameSurname == null) {
                break missingId;
            }

            id = R.id.text_view_participant_bib;
            TextView textViewParticipantBib = ViewBindings.findChildViewById(rootView, id);
            if (textViewParticipantBib == null) {
                break missingId;
            }

            id = R.id.text_view_participant_birth_date;
            TextView textViewParticipantBirthDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewParticipantBirthDate == null) {
                break missingId;
            }

            id = R.id.text_view_participant_name;
            TextView textViewParticipantName = ViewBindings.findChildViewById(rootView, id);
            if (textViewParticipantName == null) {
                break missingId;
            }

            id = R.id.text_view_participant_surname;
            TextView textViewParticipantSurname = ViewBindings.findChildViewById(rootView, id);
            if (textViewParticipantSurname == null) {
                break missingId;
            }

            // The cast comes after all lookups pass, so a root that is not a ConstraintLayout
            // fails here with a ClassCastException.
            return new ItemParticipantBinding((ConstraintLayout) rootView, layoutNameSurname,
                    textViewParticipantBib, textViewParticipantBirthDate, textViewParticipantName,
                    textViewParticipantSurname);
        }
        // Only ids from this block reach here, since each break leaves id at the view just looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
