/*
 * Binds a ConstraintLayout-rooted layout whose only exposed child is the RecyclerView at rv_list.
 * bind also requires LL_line, LL_title (CustomViews) and f_top (a Flow) to be present, and checks
 * them in that order before the list. A missing view throws a NullPointerException naming its
 * resource.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentThemesSettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  private FragmentThemesSettingsBinding(ConstraintLayout rootView, CustomView lineLayout, CustomView titleLayout,
      Flow topFlow, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentThemesSettingsBinding bind(View rootView) {
    // Look up each required child; on the first one missing, report its id.
    int id;
    // Checks run in order and stop at the first null. If both LL_line and rv_list are absent, the
    // message names LL_line only.
    missingId: {
      id = R.id.LL_line;
      CustomView lineLayout = rootView.findViewById(R.id.LL_line);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.LL_title;
      CustomView titleLayout = rootView.findViewById(R.id.LL_title);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.f_top;
      Flow topFlow = rootView.findViewById(R.id.f_top);
      if (topFlow == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast throws ClassCastException otherwise.
      return new FragmentThemesSettingsBinding((ConstraintLayout) rootView, lineLayout, titleLayout, topFlow,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
