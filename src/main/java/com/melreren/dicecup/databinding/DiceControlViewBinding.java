/*
 * Wraps one inflated control row whose root is a LinearLayout and exposes its six children,
 * including a DiceRowImageView, as typed final fields. inflate builds the view tree and passes it
 * to bind. bind looks up each child by ID in a fixed order and only then calls the private
 * constructor. The first missing ID aborts with a NullPointerException that names it, and getRoot
 * hands the LinearLayout back to the caller to place.
 */
package com.melreren.dicecup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melreren.dicecup.DiceRowImageView;
import com.melreren.dicecup.R;

public final class DiceControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton arrowButton;

  @NonNull
  public final DiceRowImageView diceRowImage;

  @NonNull
  public final TextView diceRowLabel;

  @NonNull
  public final Button lastRollButton;

  @NonNull
  public final TextView lastRollText;

  @NonNull
  public final ImageButton trashButton;

  private DiceControlViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton arrowButton,
      @NonNull DiceRowImageView diceRowImage, @NonNull TextView diceRowLabel,
      @NonNull Button lastRollButton, @NonNull TextView lastRollText,
      @NonNull ImageButton trashButton) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.diceRowImage = diceRowImage;
    this.diceRowLabel = diceRowLabel;
    this.lastRollButton = lastRollButton;
    this.lastRollText = lastRollText;
    this.trashButton = trashButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiceControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiceControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout parameters suited to it, but attaching is done by
    // hand below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dice_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiceControlViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing child view can be named in the error.
    int id;
    missingId: {
      id = R.id.arrowButton;
      ImageButton arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.diceRowImage;
      // The lookup is generic, so if the view carrying this ID is not a DiceRowImageView the
      // assignment throws ClassCastException instead of reaching the null check.
      DiceRowImageView diceRowImage = ViewBindings.findChildViewById(rootView, id);
      if (diceRowImage == null) {
        break missingId;
      }

      id = R.id.diceRowLabel;
      TextView diceRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (diceRowLabel == null) {
        break missingId;
      }

      id = R.id.lastRollButton;
      Button lastRollButton = ViewBindings.findChildViewById(rootView, id);
      if (lastRollButton == null) {
        break missingId;
      }

      id = R.id.lastRollText;
      TextView lastRollText = ViewBindings.findChildViewById(rootView, id);
      if (lastRollText == null) {
        break missingId;
      }

      id = R.id.trashButton;
      ImageButton trashButton = ViewBindings.findChildViewById(rootView, id);
      if (trashButton == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException at this point rather than earlier.
      return new DiceControlViewBinding((LinearLayout) rootView, arrowButton, diceRowImage,
          diceRowLabel, lastRollButton, lastRollText, trashButton);
    }
    // id still names the first lookup that returned null, for example R.id.lastRollText when that
    // child is absent, and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
