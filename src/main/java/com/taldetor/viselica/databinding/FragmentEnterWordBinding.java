/*
 * Gives typed access to the word-entry screen: clear, begin and space buttons, the input-word view
 * and a LinearLayout keyboard. bind looks up eight children of the root in a fixed order and
 * throws on the first absent one. Otherwise it passes all eight to the private constructor, which
 * keeps five of them plus the root. getRoot returns the ConstraintLayout the children were found
 * under.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentEnterWordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView btClean;

    @NonNull
    public final CustomView btDoBegin;

    @NonNull
    public final CustomView btSpace;

    @NonNull
    public final CustomView inputWord;

    /**
     * Unlike the other fields, the keyboard is a plain LinearLayout, taken from the LL_keyboard
     * id.
     */
    @NonNull
    public final LinearLayout LLKeyboard;

    /**
     * LLTitle, flowMiddle and flowTop are required by bind but not stored; keyboard becomes
     * LLKeyboard, and the rest keep their names as fields.
     */
    private FragmentEnterWordBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView btClean,
                                     @NonNull CustomView btDoBegin, @NonNull CustomView btSpace,
                                     @NonNull CustomView inputWord, @NonNull LinearLayout keyboard,
                                     @NonNull CustomView LLTitle, @NonNull Flow flowMiddle,
                                     @NonNull Flow flowTop) {
        this.rootView = rootView;
        this.btClean = btClean;
        this.btDoBegin = btDoBegin;
        this.btSpace = btSpace;
        this.inputWord = inputWord;
        this.LLKeyboard = keyboard;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnterWordBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so the error after a break points at the
        // missing view.
        int id;
        // The lookups run in a fixed order, and the first null breaks to the throw, so when
        // several views are missing only the earliest one in this order is reported.
        missingId: {
            id = R.id.LL_bt_clean;
            CustomView btClean = (CustomView) rootView.findViewById(id);
            if (btClean == null) {
                break missingId;
            }

            id = R.id.LL_bt_do_begin;
            CustomView btDoBegin = (CustomView) rootView.findViewById(id);
            if (btDoBegin == null) {
                break missingId;
            }

            id = R.id.LL_bt_space;
            CustomView btSpace = (CustomView) rootView.findViewById(id);
            if (btSpace == null) {
                break missingId;
            }

            id = R.id.LL_input_word;
            CustomView inputWord = (CustomView) rootView.findViewById(id);
            if (inputWord == null) {
                break missingId;
            }

            id = R.id.LL_keyboard;
            // The cast expects a LinearLayout under LL_keyboard; any other view type there throws
            // ClassCastException rather than the missing-view error.
            LinearLayout keyboard = (LinearLayout) rootView.findViewById(id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.LL_title;
            CustomView LLTitle = (CustomView) rootView.findViewById(id);
            if (LLTitle == null) {
                break missingId;
            }

            id = R.id.f_middle;
            Flow flowMiddle = (Flow) rootView.findViewById(id);
            if (flowMiddle == null) {
                break missingId;
            }

            id = R.id.f_top;
            Flow flowTop = (Flow) rootView.findViewById(id);
            if (flowTop == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all eight children were found.
            return new FragmentEnterWordBinding((ConstraintLayout) rootView, btClean, btDoBegin,
                    btSpace, inputWord, keyboard, LLTitle, flowMiddle, flowTop);
        }
        // For example, a layout lacking LL_bt_space fails with id still equal to R.id.LL_bt_space
        // and a message ending "id/LL_bt_space".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
