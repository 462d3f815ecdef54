/*
 * Gives typed access to the waiting screen's connection-state view. bind requires that view and a
 * progress bar under the root, and throws naming the first one absent.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentBtWaitingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView connectStateTv;


    /**
     * progressWait must be present for bind to succeed but is not kept, so connectStateTv is the
     * only child exposed.
     */
    private FragmentBtWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView LLConnectState,
                                     @NonNull ProgressBar progressWait) {
        this.rootView = rootView;
        this.connectStateTv = LLConnectState;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBtWaitingBinding bind(@NonNull View rootView) {
        int id;
        // A null from either lookup breaks to the throw, with id left on the view that failed.
        missingId: {
            id = R.id.LL_connect_state;
            CustomView LLConnectState = (CustomView) rootView.findViewById(id);
            if (LLConnectState == null) {
                break missingId;
            }

            id = R.id.pb_wait;
            ProgressBar progressWait = (ProgressBar) rootView.findViewById(id);
            if (progressWait == null) {
                break missingId;
            }

            return new FragmentBtWaitingBinding((ConstraintLayout) rootView, LLConnectState, progressWait);
        }
        // For example, if pb_wait is missing, the message ends with "id/pb_wait".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
