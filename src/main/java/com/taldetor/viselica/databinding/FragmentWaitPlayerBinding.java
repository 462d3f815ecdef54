/*
 * Binds a ConstraintLayout-rooted layout. bind checks, in order, for five CustomViews and then a
 * Flow. Once all are found, it builds a binding whose only public field, rootLayout, is the root
 * view itself. getRoot and rootLayout therefore return the same object.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentWaitPlayerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView, obtained by casting the root rather than by an id lookup.
   */
  public final ConstraintLayout rootLayout;

  private FragmentWaitPlayerBinding(ConstraintLayout rootView, CustomView lineLayout, CustomView msg1Layout,
      CustomView msg2Layout, CustomView msg3Layout, CustomView titleLayout,
      ConstraintLayout rootLayout, Flow topFlow) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWaitPlayerBinding bind(View rootView) {
    // Look up each required child; on the first one missing, report its id.
    int id;
    // Each break leaves with id still holding the resource just tried, for the message below.
    missingId: {
      id = R.id.LL_line;
      CustomView lineLayout = rootView.findViewById(R.id.LL_line);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.LL_msg_1;
      CustomView msg1Layout = rootView.findViewById(R.id.LL_msg_1);
      if (msg1Layout == null) {
        break missingId;
      }

      id = R.id.LL_msg_2;
      CustomView msg2Layout = rootView.findViewById(R.id.LL_msg_2);
      if (msg2Layout == null) {
        break missingId;
      }

      id = R.id.LL_msg_3;
      CustomView msg3Layout = rootView.findViewById(R.id.LL_msg_3);
      if (msg3Layout == null) {
        break missingId;
      }

      id = R.id.LL_title;
      CustomView titleLayout = rootView.findViewById(R.id.LL_title);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast here, before f_top is looked up, so a root that is not a ConstraintLayout
      // throws ClassCastException even when f_top is also missing; the missing-id message is then
      // never built.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.f_top;
      Flow topFlow = rootView.findViewById(R.id.f_top);
      if (topFlow == null) {
        break missingId;
      }

      // All five CustomViews and the Flow were found non-null before this point.
      return new FragmentWaitPlayerBinding((ConstraintLayout) rootView, lineLayout, msg1Layout, msg2Layout,
          msg3Layout, titleLayout, rootLayout, topFlow);
    }
    // Example: a layout lacking LL_msg_2 passes LL_line and LL_msg_1 and throws with the full name
    // of LL_msg_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
