/*
 * Lets a caller build an alert dialog through chained setters that only store values, then show it
 * with showDialog. onCreateDialog reads the stored values when the fragment creates its dialog.
 * The positive button's click is rerouted after the dialog shows, so a registered listener decides
 * whether the dialog closes. The alias methods, such as setTitleRes and withTag, forward to the
 * same setters.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A message dialog built step by step (title, message, button labels) and shown under its tag; the positive button calls the
 * {@link ButtonClickListener} given with {@link #setButtonListener}, the negative one just closes it.
 */
public class MessageDialog<T extends MessageDialog> extends DialogFragment {

    /**
     * Receives the dialog as type T, so a subclass's listener can reach that subclass's members
     * without a cast.
     */
    public interface ButtonClickListener<T extends MessageDialog> {
        void onClick(T dialog, View v);
    }

    /**
     * The resource fields use 0 for unset: a 0 title means no title, a 0 positive text falls back
     * to the platform OK label, and a 0 negative text means no negative button.
     */
    @StringRes private int titleRes;
    @StringRes private int messageRes;
    /**
     * When set, this text wins over messageRes.
     */
    private CharSequence messageText;
    @StringRes private int positiveRes;
    @StringRes private int negativeRes;
    private String dialogTag;
    private ButtonClickListener<T> buttonListener;

    /**
     * The setters must run before the dialog is created, since onCreateDialog reads the fields
     * only then.
     */
    public MessageDialog<T> setTag(String tag) { dialogTag = tag; return this; }
    public MessageDialog<T> setTitle(@StringRes int title) { titleRes = title; return this; }
    public MessageDialog<T> setMessage(@StringRes int message) { messageRes = message; return this; }
    public MessageDialog<T> setMessage(CharSequence message) { messageText = message; return this; }
    public MessageDialog<T> setMessageText(CharSequence message) { return setMessage(message); }
    public MessageDialog<T> setPositiveText(@StringRes int text) { positiveRes = text; return this; }
    public MessageDialog<T> setNegativeText(@StringRes int text) { negativeRes = text; return this; }
    public MessageDialog<T> setDialogCancelable(boolean cancelable) { setCancelable(cancelable); return this; }
    public MessageDialog<T> setButtonListener(ButtonClickListener<T> listener) { buttonListener = listener; return this; }

    public MessageDialog<T> setTitleRes(@StringRes int title) { return setTitle(title); }
    public MessageDialog<T> setDismissible(boolean dismissible) { return setDialogCancelable(dismissible); }
    public MessageDialog<T> setPositiveButtonRes(@StringRes int text) { return setPositiveText(text); }
    public MessageDialog<T> setNegativeButtonRes(@StringRes int text) { return setNegativeText(text); }
    public MessageDialog<T> setDialogTag(String tag) { return setTag(tag); }
    public MessageDialog<T> setOnPositiveClickListener(ButtonClickListener<T> listener) { return setButtonListener(listener); }

    public MessageDialog<T> withTag(String tag) { return setTag(tag); }
    public MessageDialog<T> withMessage(@StringRes int message) { return setMessage(message); }
    public MessageDialog<T> withPositiveButton(@StringRes int text) { return setPositiveText(text); }

    /** The dialog's own content between message and buttons (none here). */
    @Nullable protected View createContentView() { return null; }

    @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (titleRes != 0) builder.setTitle(titleRes);
        if (messageText != null) builder.setMessage(messageText); else if (messageRes != 0) builder.setMessage(messageRes);
        View content = createContentView();
        if (content != null) builder.setView(content);
        // The listener here is null because the click handler is replaced in the show listener
        // below.
        builder.setPositiveButton(positiveRes != 0 ? positiveRes : android.R.string.ok, null);
        if (negativeRes != 0) builder.setNegativeButton(negativeRes, (d, w) -> dismiss());
        AlertDialog alert = builder.create();
        // The buttons exist only once the dialog is shown, so the positive click handler is
        // swapped in here. A handler set directly on the button does not dismiss the dialog by
        // itself, unlike the builder's handler.
        alert.setOnShowListener(d -> {
            Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(this::onPositiveClicked);
        });
        return alert;
    }

    @SuppressWarnings("unchecked")
    private void onPositiveClicked(View view) {
        // With a listener, the dialog stays open until the listener closes it; without one, a
        // click simply dismisses it.
        if (buttonListener != null) buttonListener.onClick((T) this, view); else dismiss();
    }

    /** Shows the dialog under its tag unless it is already showing. */
    public void showDialog(FragmentManager manager) {
        // isAdded keeps the same instance from being added twice; the dialog is shown under
        // dialogTag, which may be null.
        if (!isAdded()) show(manager, dialogTag);
    }
}
