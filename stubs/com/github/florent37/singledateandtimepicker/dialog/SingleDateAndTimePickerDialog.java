// Stand-in for SingleDateAndTimePickerDialog (com.github.florent37.singledateandtimepicker.dialog), which
// no registry serves: its Builder shows an android Dialog with a title, a SingleDateAndTimePicker and OK.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    private SingleDateAndTimePickerDialog() {
    }

    public static class Builder {

        private final Context context;
        private boolean displayDays = true;
        private boolean displayDaysOfMonth;
        private boolean displayYears;
        private boolean displayMonth;
        private boolean displayHours = true;
        private boolean displayMinutes = true;
        private boolean displayAmPm;
        private SimpleDateFormat dayFormatter;
        private DisplayListener displayListener;
        private Listener listener;
        private String title;
        private int titleTextColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder displayDays(boolean display) {
            displayDays = display;
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            displayDaysOfMonth = display;
            return this;
        }

        public Builder displayYears(boolean display) {
            displayYears = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            displayMonth = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            displayHours = display;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            displayMinutes = display;
            return this;
        }

        public Builder displayAmPm(boolean display) {
            displayAmPm = display;
            return this;
        }

        /** The format of the "days" wheel's labels. */
        public Builder setDayFormatter(SimpleDateFormat formatter) {
            dayFormatter = formatter;
            return this;
        }

        public Builder displayListener(DisplayListener listener) {
            displayListener = listener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the dialog; OK hands the picked date to the listener and closes it. */
        public void display() {
            // This stub shows the picker in a plain centred Dialog. The library shows it in a
            // bottom sheet that slides up from the lower edge of the screen.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = Math.round(16 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(titleTextColor);
                titleView.setTextSize(18);
                titleView.setGravity(Gravity.CENTER);
                titleView.setBackgroundColor(0xFF37474F);
                titleView.setPadding(padding, padding, padding, padding);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            final SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context, displayDays, displayYears,
                    displayMonth, displayDaysOfMonth, displayHours, displayMinutes, displayAmPm, dayFormatter);
            picker.setPadding(padding, padding, padding, padding);
            root.addView(picker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDateSelected(picker.getDate());
                    }
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            okParams.gravity = Gravity.END;
            okParams.setMargins(padding, 0, padding, padding / 2);
            root.addView(ok, okParams);

            dialog.setContentView(root);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    if (displayListener != null) {
                        displayListener.onDisplayed(picker);
                    }
                }
            });
            dialog.show();
        }
    }
}
