/*
 * Gives typed access to the game-over screen: two buttons, the score, time, result, title,
 * total-score and word views, a result image and the root. bind looks up twelve children of the
 * root in order and throws on the first one that is absent. It also casts the root itself to
 * ConstraintLayout and passes that as the layout argument. The private constructor keeps ten views
 * plus the root.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentGameOverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView LLBtLeft;

    @NonNull
    public final CustomView LLBtNext;

    @NonNull
    public final CustomView scoreText;

    @NonNull
    public final CustomView timeTitleText;

    @NonNull
    public final CustomView resultView;

    @NonNull
    public final CustomView header;

    @NonNull
    public final CustomView totalScoreText;

    @NonNull
    public final CustomView wordText;

    /**
     * Refers to the same object as rootView, because bind passes the root itself as the layout
     * argument; it is not a separate child.
     */
    @NonNull
    public final ConstraintLayout buttonNoFinish;

    /**
     * Taken from the img_result_back id.
     */
    @NonNull
    public final ImageView imageView;


    /**
     * flowBottom, flowMiddle and flowTop must exist but are not stored. Several arguments get new
     * names as fields: gameScore becomes scoreText, gameTime becomes timeTitleText, result becomes
     * resultView, title becomes header, and resultBack becomes imageView.
     */
    private FragmentGameOverBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView btLeft,
                                    @NonNull CustomView btNext, @NonNull CustomView gameScore,
                                    @NonNull CustomView gameTime, @NonNull CustomView result,
                                    @NonNull CustomView title, @NonNull CustomView totalScore,
                                    @NonNull CustomView word, @NonNull ConstraintLayout layout,
                                    @NonNull Flow flowBottom, @NonNull Flow flowMiddle,
                                    @NonNull Flow flowTop, @NonNull ImageView resultBack) {
        this.rootView = rootView;
        this.LLBtLeft = btLeft;
        this.LLBtNext = btNext;
        this.scoreText = gameScore;
        this.timeTitleText = gameTime;
        this.resultView = result;
        this.header = title;
        this.totalScoreText = totalScore;
        this.wordText = word;
        this.buttonNoFinish = layout;
        this.imageView = resultBack;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameOverBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's id so the error after a break names the absent view.
        int id;
        // Any null lookup breaks to the throw below; the return inside this block needs all twelve
        // children.
        missingId: {
            id = R.id.LL_bt_left;
            CustomView btLeft = (CustomView) rootView.findViewById(id);
            if (btLeft == null) {
                break missingId;
            }

            id = R.id.LL_bt_next;
            CustomView btNext = (CustomView) rootView.findViewById(id);
            if (btNext == null) {
                break missingId;
            }

            id = R.id.LL_game_score;
            CustomView gameScore = (CustomView) rootView.findViewById(id);
            if (gameScore == null) {
                break missingId;
            }

            id = R.id.LL_game_time;
            CustomView gameTime = (CustomView) rootView.findViewById(id);
            if (gameTime == null) {
                break missingId;
            }

            id = R.id.LL_result;
            CustomView result = (CustomView) rootView.findViewById(id);
            if (result == null) {
                break missingId;
            }

            id = R.id.LL_title;
            CustomView title = (CustomView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.LL_total_score;
            CustomView totalScore = (CustomView) rootView.findViewById(id);
            if (totalScore == null) {
                break missingId;
            }

            id = R.id.LL_word;
            CustomView word = (CustomView) rootView.findViewById(id);
            if (word == null) {
                break missingId;
            }

            // No lookup is made here, so id is not updated. This cast runs before the Flow
            // lookups, so a root that is not a ConstraintLayout throws ClassCastException here
            // even when Flows are also missing.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // The three Flow lookups use if( without a space but behave like the other null
            // checks.
            id = R.id.f_bottom;
            Flow flowBottom = (Flow) rootView.findViewById(id);
            if(flowBottom == null) {
                break missingId;
            }

            id = R.id.f_middle;
            Flow flowMiddle = (Flow) rootView.findViewById(id);
            if(flowMiddle == null) {
                break missingId;
            }

            id = R.id.f_top;
            Flow flowTop = (Flow) rootView.findViewById(id);
            if(flowTop == null) {
                break missingId;
            }

            id = R.id.img_result_back;
            ImageView resultBack = (ImageView) rootView.findViewById(id);
            if (resultBack == null) {
                break missingId;
            }

            // The second cast of the same root cannot fail, because the identical cast already
            // succeeded when layout was assigned.
            return new FragmentGameOverBinding((ConstraintLayout) rootView, btLeft, btNext, gameScore,
                    gameTime, result, title, totalScore, word, layout, flowBottom,
                    flowMiddle, flowTop, resultBack);
        }
        // For example, if f_middle is missing, id holds R.id.f_middle and the message ends with
        // "id/f_middle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
