/*
 * Wraps one inflated section header whose root is a ConstraintLayout and exposes its image and
 * text views as typed final fields. inflate builds the view tree and passes it to bind, which
 * casts the root and then finds both children by ID. If either child is missing, bind throws a
 * NullPointerException naming it instead of returning a binding.
 */
package com.melreren.dicecup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melreren.dicecup.R;

public final class StoreHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, the root cast to ConstraintLayout, and not a child looked
   * up by ID.
   */
  @NonNull
  public final ConstraintLayout cellConstraintLayout;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView sectionHeaderTextView;

  private StoreHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellConstraintLayout, @NonNull ImageView imageView5,
      @NonNull TextView sectionHeaderTextView) {
    this.rootView = rootView;
    this.cellConstraintLayout = cellConstraintLayout;
    this.imageView5 = imageView5;
    this.sectionHeaderTextView = sectionHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.store_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing child view can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before either child ID is checked.
      ConstraintLayout cellConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTextView;
      TextView sectionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTextView == null) {
        break missingId;
      }

      return new StoreHeaderLayoutBinding((ConstraintLayout) rootView, cellConstraintLayout,
          imageView5, sectionHeaderTextView);
    }
    // id holds whichever of the two lookups returned null, for example R.id.sectionHeaderTextView,
    // and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
