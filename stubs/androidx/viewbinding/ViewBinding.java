// Stand-in for AndroidX ViewBinding's runtime, which no registry here serves: the one member that
// the generated bindings in databinding/ call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
