/*
 * Binds a layout whose root is a ConstraintLayout and builds the binding object for it. bind looks
 * up eight children by id in a fixed order: seven CustomViews and then a constraint-layout Flow.
 * It hands them to the private constructor, and the binding keeps five of the CustomViews as
 * public fields next to the root. The first lookup that returns null ends bind with a
 * NullPointerException naming that resource. Every field is therefore non-null whenever a binding
 * exists.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView btGame;

    @NonNull
    public final CustomView onePlayer;

    @NonNull
    public final CustomView settings;

    @NonNull
    public final CustomView statistic;

    @NonNull
    public final CustomView twoPlayers;

    private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView btGame,
                                @NonNull CustomView LLTitle, @NonNull CustomView LLLine,
                                @NonNull CustomView onePlayer, @NonNull CustomView settings,
                                @NonNull CustomView statistic, @NonNull CustomView twoPlayers,
                                @NonNull Flow titleFlow) {
        this.rootView = rootView;
        this.btGame = btGame;
        this.onePlayer = onePlayer;
        this.settings = settings;
        this.statistic = statistic;
        this.twoPlayers = twoPlayers;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the resource just
        // tried, so the code after the block can name it; the successful path returns from inside
        // and never reaches the throw.
        missingId: {
            id = R.id.LL_bt_game;
            // The cast comes before the null check, so a view found at this id but of another
            // class throws ClassCastException instead of the missing-view error.
            CustomView btGame = (CustomView) rootView.findViewById(id);
            if (btGame == null) {
                break missingId;
            }

            id = R.id.LL_game_title;
            CustomView LLTitle = (CustomView) rootView.findViewById(id);
            if (LLTitle == null) {
                break missingId;
            }

            id = R.id.LL_line;
            CustomView LLLine = (CustomView) rootView.findViewById(id);
            if (LLLine == null) {
                break missingId;
            }

            id = R.id.LL_one_player;
            CustomView onePlayer = (CustomView) rootView.findViewById(id);
            if (onePlayer == null) {
                break missingId;
            }

            id = R.id.LL_settings;
            CustomView settings = (CustomView) rootView.findViewById(id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.LL_statistic;
            CustomView statistic = (CustomView) rootView.findViewById(id);
            if (statistic == null) {
                break missingId;
            }

            id = R.id.LL_two_players;
            CustomView twoPlayers = (CustomView) rootView.findViewById(id);
            if (twoPlayers == null) {
                break missingId;
            }

            id = R.id.f_title;
            Flow titleFlow = (Flow) rootView.findViewById(id);
            if(titleFlow == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; otherwise this cast throws
            // ClassCastException even though every child was found.
            return new FragmentMainBinding((ConstraintLayout) rootView, btGame, LLTitle, LLLine, onePlayer,
                    settings, statistic, twoPlayers, titleFlow);
        }
        // getResourceName gives the full package:type/entry name. For example, if LL_line is
        // absent, the first two lookups succeed, the break fires with id equal to R.id.LL_line,
        // and the message ends with that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
