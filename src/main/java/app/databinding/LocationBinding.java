package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LocationBinding extends ViewDataBinding {
  protected LocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
