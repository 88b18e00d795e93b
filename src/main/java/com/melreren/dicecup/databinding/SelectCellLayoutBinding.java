/*
 * Wraps one inflated selection cell whose root is a ConstraintLayout and exposes its children as
 * typed final fields. inflate builds the view tree and passes it to bind. bind finds each child by
 * ID and constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing ID, so callers never see a partly filled binding.
 */
package com.melreren.dicecup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melreren.dicecup.R;

public final class SelectCellLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cellBackground;

  @NonNull
  public final TextView cellButtonText;

  /**
   * Holds the same object as rootView; it is the root cast to ConstraintLayout, not a separate
   * child found by ID.
   */
  @NonNull
  public final ConstraintLayout cellConstraintLayout;

  @NonNull
  public final ImageView midRoll;

  @NonNull
  public final ImageButton selectButton;

  @NonNull
  public final ImageView sixSide;

  private SelectCellLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cellBackground, @NonNull TextView cellButtonText,
      @NonNull ConstraintLayout cellConstraintLayout, @NonNull ImageView midRoll,
      @NonNull ImageButton selectButton, @NonNull ImageView sixSide) {
    this.rootView = rootView;
    this.cellBackground = cellBackground;
    this.cellButtonText = cellButtonText;
    this.cellConstraintLayout = cellConstraintLayout;
    this.midRoll = midRoll;
    this.selectButton = selectButton;
    this.sixSide = sixSide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters, then adds the root
    // by hand; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCellLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing child view can be named in the error.
    int id;
    // Any null lookup breaks to the error path below and skips the constructor, so a binding
    // exists only once all five child views are found.
    missingId: {
      id = R.id.cellBackground;
      ImageView cellBackground = ViewBindings.findChildViewById(rootView, id);
      if (cellBackground == null) {
        break missingId;
      }

      id = R.id.cellButtonText;
      TextView cellButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cellButtonText == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the two lookups above have
      // already run and before the rest are tried.
      ConstraintLayout cellConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.mid_roll;
      ImageView midRoll = ViewBindings.findChildViewById(rootView, id);
      if (midRoll == null) {
        break missingId;
      }

      id = R.id.selectButton;
      ImageButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.six_side;
      ImageView sixSide = ViewBindings.findChildViewById(rootView, id);
      if (sixSide == null) {
        break missingId;
      }

      return new SelectCellLayoutBinding((ConstraintLayout) rootView, cellBackground,
          cellButtonText, cellConstraintLayout, midRoll, selectButton, sixSide);
    }
    // id still holds the lookup that failed, for example R.id.selectButton, and getResourceName
    // makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
