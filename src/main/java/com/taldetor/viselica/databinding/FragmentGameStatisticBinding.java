/*
 * Gives typed access to the statistics screen: game count, wins, losses, mid time, score and reset
 * views. bind looks up ten children of the root in order and throws on the first one that is
 * absent. Otherwise it passes all ten to the private constructor, which keeps six of them plus the
 * root. The kept views are all CustomView, each taken from an id of the same name with an LL_
 * prefix.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentGameStatisticBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Taken from LL_game_count; the loss, midTime, reset, score and wins fields below follow the
     * same pattern with LL_loss, LL_mid_time, LL_reset, LL_score and LL_wins.
     */
    @NonNull
    public final CustomView gameCount;

    @NonNull
    public final CustomView loss;

    @NonNull
    public final CustomView midTime;

    @NonNull
    public final CustomView reset;

    @NonNull
    public final CustomView score;

    @NonNull
    public final CustomView wins;


    /**
     * LLLine, LLTitle, flowMiddle and flowTop are only required to exist and are not kept. Only
     * LLGameCount is renamed as a field, to gameCount; the other CustomView arguments keep their
     * names.
     */
    private FragmentGameStatisticBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView LLGameCount,
                                         @NonNull CustomView LLLine, @NonNull CustomView loss,
                                         @NonNull CustomView midTime, @NonNull CustomView reset,
                                         @NonNull CustomView score, @NonNull CustomView LLTitle,
                                         @NonNull CustomView wins, @NonNull Flow flowMiddle,
                                         @NonNull Flow flowTop) {
        this.rootView = rootView;
        this.gameCount = LLGameCount;
        this.loss = loss;
        this.midTime = midTime;
        this.reset = reset;
        this.score = score;
        this.wins = wins;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameStatisticBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the throw reports the view that was not found.
        int id;
        // Lookups run in a fixed order, and the first null breaks to the throw, so only the
        // earliest missing id is reported even when several are absent.
        missingId: {
            id = R.id.LL_game_count;
            CustomView LLGameCount = (CustomView) rootView.findViewById(id);
            if (LLGameCount == null) {
                break missingId;
            }

            id = R.id.LL_line;
            CustomView LLLine = (CustomView) rootView.findViewById(id);
            if (LLLine == null) {
                break missingId;
            }

            id = R.id.LL_loss;
            CustomView loss = (CustomView) rootView.findViewById(id);
            if (loss == null) {
                break missingId;
            }

            id = R.id.LL_mid_time;
            CustomView midTime = (CustomView) rootView.findViewById(id);
            if (midTime == null) {
                break missingId;
            }

            // Cast to CustomView like its neighbours; a view of another type under LL_reset throws
            // ClassCastException instead of the missing-view error.
            id = R.id.LL_reset;
            CustomView reset = (CustomView) rootView.findViewById(id);
            if (reset == null) {
                break missingId;
            }

            id = R.id.LL_score;
            CustomView score = (CustomView) rootView.findViewById(id);
            if (score == null) {
                break missingId;
            }

            id = R.id.LL_title;
            CustomView LLTitle = (CustomView) rootView.findViewById(id);
            if (LLTitle == null) {
                break missingId;
            }

            id = R.id.LL_wins;
            CustomView wins = (CustomView) rootView.findViewById(id);
            if (wins == null) {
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

            // The root is cast to ConstraintLayout only after all ten children were found.
            return new FragmentGameStatisticBinding((ConstraintLayout) rootView, LLGameCount, LLLine,
                    loss, midTime, reset, score, LLTitle, wins, flowMiddle, flowTop);
        }
        // For example, a layout without LL_wins fails with id still equal to R.id.LL_wins and a
        // message ending "id/LL_wins".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
