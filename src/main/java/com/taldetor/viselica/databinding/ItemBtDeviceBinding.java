/*
 * Binds the item_bt_device layout, a ConstraintLayout root with two CustomViews at LL_mac and
 * LL_name. inflate builds the view from that layout and passes it to bind. bind looks up both
 * children and throws a NullPointerException naming whichever is missing first.
 */
package com.taldetor.viselica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class ItemBtDeviceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomView macLayout;

  public final CustomView nameLayout;

  private ItemBtDeviceBinding(ConstraintLayout rootView, CustomView macLayout,
      CustomView nameLayout) {
    this.rootView = rootView;
    this.macLayout = macLayout;
    this.nameLayout = nameLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBtDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater take layout params from parent.
    // Attachment, when requested, is done afterwards by addView, so the binding's root is the item
    // view either way. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_bt_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBtDeviceBinding bind(View rootView) {
    // Look up each required child; on the first one missing, report its id.
    int id;
    // A break leaves with id set to the lookup that failed; if LL_mac is absent, LL_name is never
    // looked up.
    missingId: {
      id = R.id.LL_mac;
      CustomView macLayout = rootView.findViewById(R.id.LL_mac);
      if (macLayout == null) {
        break missingId;
      }

      id = R.id.LL_name;
      CustomView nameLayout = rootView.findViewById(R.id.LL_name);
      if (nameLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemBtDeviceBinding((ConstraintLayout) rootView, macLayout, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
