/*
 * Binds a ConstraintLayout-rooted layout that holds a RecyclerView. bind looks up, in order, four
 * CustomViews, a Flow and the RecyclerView at rv_list. The binding then exposes the hint
 * CustomView and the RecyclerView next to the root. The first lookup returning null ends bind with
 * a NullPointerException naming that id.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentThemeSelectBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomView hintLayout;

  /**
   * Found at rv_list; the assignment in bind casts to RecyclerView, so the layout element there
   * must be a RecyclerView or a subclass.
   */
  public final RecyclerView recyclerView;

  private FragmentThemeSelectBinding(ConstraintLayout rootView, CustomView hintLayout, CustomView lines1Layout,
      CustomView lines2Layout, CustomView titleLayout, Flow topFlow, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.hintLayout = hintLayout;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentThemeSelectBinding bind(View rootView) {
    // Look up each required child; on the first one missing, report its id.
    int id;
    // Example: if LL_title is missing, LL_hint and both line views are found, and the break fires
    // with id equal to R.id.LL_title. f_top and rv_list are then never looked up.
    missingId: {
      id = R.id.LL_hint;
      CustomView hintLayout = rootView.findViewById(R.id.LL_hint);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.LL_lines_1;
      CustomView lines1Layout = rootView.findViewById(R.id.LL_lines_1);
      if (lines1Layout == null) {
        break missingId;
      }

      id = R.id.LL_lines_2;
      CustomView lines2Layout = rootView.findViewById(R.id.LL_lines_2);
      if (lines2Layout == null) {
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

      // Reached only with all six non-null; the root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new FragmentThemeSelectBinding((ConstraintLayout) rootView, hintLayout, lines1Layout, lines2Layout,
          titleLayout, topFlow, recyclerView);
    }
    // The message carries the full package:type/entry name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
