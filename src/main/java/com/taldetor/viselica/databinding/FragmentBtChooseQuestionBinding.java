/*
 * Gives typed access to the question-choosing screen: the connected-name view, the two role views,
 * the waiting text, the middle Flow and a progress bar. bind looks up nine children of the root in
 * order and throws on the first one that is absent. Otherwise it passes all of them to the private
 * constructor, which keeps six of them plus the root. Callers get the root back through getRoot
 * for use as the fragment's content view.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentBtChooseQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView connectedName;

    @NonNull
    public final CustomView isMaster;

    @NonNull
    public final CustomView isSlave;

    @NonNull
    public final CustomView LLWaitingText;

    @NonNull
    public final Flow fMiddle;

    @NonNull
    public final ProgressBar pbWait;


    /**
     * LLConnectedTitle, LLLine and topFlow are only required to exist; none of them is stored. The
     * remaining arguments map one to one onto the public fields, so reordering parameters here
     * must be matched in the call at the end of bind.
     */
    private FragmentBtChooseQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView LLConnectedName,
                                            @NonNull CustomView LLConnectedTitle, @NonNull CustomView isMaster,
                                            @NonNull CustomView isSlave, @NonNull CustomView LLLine,
                                            @NonNull CustomView waitingText, @NonNull Flow middleFlow,
                                            @NonNull Flow topFlow, @NonNull ProgressBar progressWait) {
        this.rootView = rootView;
        this.connectedName = LLConnectedName;
        this.isMaster = isMaster;
        this.isSlave = isSlave;
        this.LLWaitingText = waitingText;
        this.fMiddle = middleFlow;
        this.pbWait = progressWait;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBtChooseQuestionBinding bind(@NonNull View rootView) {
        // Records which id is being looked up, so the error thrown after a break names the view
        // that was absent.
        int id;
        // Each lookup that returns null breaks out of this block, which skips the lookups after
        // it; the return inside the block is reached only when all nine views were found.
        missingId: {
            id = R.id.LL_connected_name;
            // Each cast assumes the layout declares this id on a view of that type; a view of
            // another type under the id throws ClassCastException, not the missing-view error.
            CustomView LLConnectedName = (CustomView) rootView.findViewById(id);
            if (LLConnectedName == null) {
                break missingId;
            }

            id = R.id.LL_connected_title;
            CustomView LLConnectedTitle = (CustomView) rootView.findViewById(id);
            if (LLConnectedTitle == null) {
                break missingId;
            }

            id = R.id.LL_is_master;
            CustomView isMaster = (CustomView) rootView.findViewById(id);
            if (isMaster == null) {
                break missingId;
            }

            id = R.id.LL_is_slave;
            CustomView isSlave = (CustomView) rootView.findViewById(id);
            if (isSlave == null) {
                break missingId;
            }

            id = R.id.LL_line;
            CustomView LLLine = (CustomView) rootView.findViewById(id);
            if (LLLine == null) {
                break missingId;
            }

            id = R.id.LL_waiting_text;
            CustomView waitingText = (CustomView) rootView.findViewById(id);
            if (waitingText == null) {
                break missingId;
            }

            id = R.id.f_middle;
            Flow middleFlow = (Flow) rootView.findViewById(id);
            if (middleFlow == null) {
                break missingId;
            }

            // The view bound to the topFlow parameter is looked up under R.id.f_waiting; no f_top
            // id is read in this layout.
            id = R.id.f_waiting;
            Flow topFlow = (Flow) rootView.findViewById(id);
            if (topFlow == null) {
                break missingId;
            }

            id = R.id.pb_wait;
            ProgressBar progressWait = (ProgressBar) rootView.findViewById(id);
            if (progressWait == null) {
                break missingId;
            }

            // The root cast happens last, so a root of the wrong type fails only after every child
            // lookup has succeeded.
            return new FragmentBtChooseQuestionBinding((ConstraintLayout) rootView, LLConnectedName, LLConnectedTitle,
                    isMaster, isSlave, LLLine, waitingText, middleFlow, topFlow, progressWait);
        }
        // For example, with LL_is_slave absent, id still holds R.id.LL_is_slave and the message
        // ends with "id/LL_is_slave".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
