package androidx.lifecycle.viewmodel.compose;

import androidx.compose.runtime.saveable.Saver;
import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.functions.Function0;
import kotlin.properties.PropertyDelegateProvider;

/**
 * Holds the saved state handle, saver and initializer of a saveable property delegate.
 */
public final class a_2 implements PropertyDelegateProvider {

  public final SavedStateHandle a;
  public final Saver b;
  public final Function0 c;

  public a_2(final SavedStateHandle savedStateHandle, final Saver saver,
      final Function0 initializer) {
    this.a = savedStateHandle;
    this.b = saver;
    this.c = initializer;
  }
}
