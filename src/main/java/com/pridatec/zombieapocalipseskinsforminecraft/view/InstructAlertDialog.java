/*
 * Shows the instruction dialog. InstructBuilder sets the title, message, yes button and warning
 * icon from resources, and its create() returns an InstructAlertDialog so the overridden show()
 * runs. That show() makes the message text scrollable once the dialog is on screen, and it reports
 * the instruction event to YandexMetrica each time the dialog is shown.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.widget.Scroller;
import android.widget.TextView;

import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.metrics.Events;
import com.yandex.metrica.YandexMetrica;

public class InstructAlertDialog extends AlertDialog {

    private final static String TAG = "InstructAlertDialog";

    protected InstructAlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        // The message TextView exists only after super.show() has built the dialog's content, so
        // the lookup must come after it. The null check covers a dialog that has no message view.
        super.show();
        TextView textView = findViewById(android.R.id.message);
        if (textView != null) {
            textView.setScroller(new Scroller(getContext()));
            textView.setVerticalScrollBarEnabled(true);
            // The Scroller and ScrollingMovementMethod let a long instruction text scroll inside
            // the message area instead of being cut off.
            textView.setMovementMethod(new ScrollingMovementMethod());
        }
        YandexMetrica.reportEvent(Events.EVENT_ON_INSTRUCTION.getEvent());
    }

    public static class InstructBuilder extends AlertDialog.Builder {

        public InstructBuilder(@NonNull Context context) {
            super(context);
            initUI();
        }

        /**
         * These calls fill the builder's own fields. The overridden create() below sets the same
         * title, message and icon directly on the dialog it returns.
         */
        private void initUI() {
            setTitle(getContext().getString(R.string.instruction_title));
            setMessage(getContext().getString(R.string.instruction_text));
            setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            setIcon(R.drawable.warn);
        }

        /**
         * Builds an InstructAlertDialog, so that its show() runs, with the content of initUI.
         */
        @Override
        public AlertDialog create() {
            // AlertDialog.Builder.show() calls create(), so InstructBuilder(...).show() in the
            // fragments yields this subclass. The null button listener still closes the dialog,
            // because AlertDialog buttons dismiss after any click.
            InstructAlertDialog dialog = new InstructAlertDialog(getContext());
            dialog.setTitle(getContext().getString(R.string.instruction_title));
            dialog.setMessage(getContext().getString(R.string.instruction_text));
            dialog.setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.yes),
                    (DialogInterface.OnClickListener) null);
            dialog.setIcon(R.drawable.warn);
            return dialog;
        }
    }
}
