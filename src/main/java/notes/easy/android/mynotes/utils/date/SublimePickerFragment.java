/*
 * Builds its own layout in code: a platform date picker above an end-aligned row of Cancel and OK.
 * OK merges the picked day with the hour, minute and recurrence already held in the options, while
 * every cancel route goes through one guarded method. The mReported flag shared by both paths
 * keeps the callback to a single report, and setCallback must come before a choice is made for
 * anything to be heard.
 */
package notes.easy.android.mynotes.utils.date;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date picker dialog opened by {@link NewReminderPickers}. It starts on the day in the
 * "SUBLIME_OPTIONS" argument; OK reports the picked day with the preset time and recurrence, and
 * Cancel, Back or a tap outside reports a cancel. Each dialog reports once.
 */
public class SublimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    private Callback mCallback;
    /**
     * Set by the first report, OK or cancel, even when no callback is present, so later cancel
     * routes stay silent.
     */
    private boolean mReported;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        SublimeOptions options = args == null ? null : (SublimeOptions) args.getParcelable("SUBLIME_OPTIONS");
        // Missing arguments fall back to default options, so the dialog still opens.
        final SublimeOptions opts = options == null ? new SublimeOptions() : options;
        Calendar start = opts.getDateParams();

        final DatePicker datePicker = new DatePicker(requireContext());
        // Calendar and DatePicker both count months from 0, so the values pass straight across.
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));

        Button cancel = new Button(requireContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            reportCancel();
            dismiss();
        });
        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Calendar picked = opts.getDateParams();
            // The day comes from the picker while the time comes from the options; with a preset
            // of 9 and 30 the result is the picked day at 09:30:00.000.
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    opts.getHourOfDay(), opts.getMinute(), 0);
            picked.set(Calendar.MILLISECOND, 0);
            mReported = true;
            if (mCallback != null) {
                mCallback.onDateTimeRecurrenceSet(new SelectedDate(picked), opts.getHourOfDay(),
                        opts.getMinute(), opts.getRecurrenceOption(), opts.getRecurrenceRule());
            }
            dismiss();
        });

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setGravity(android.view.Gravity.END);
        buttons.addView(cancel);
        buttons.addView(ok);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(datePicker);
        root.addView(buttons);
        return root;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back and a tap outside arrive here; a dismiss from the buttons does not, so each route
        // reports once.
        super.onCancel(dialog);
        reportCancel();
    }

    private void reportCancel() {
        if (!mReported && mCallback != null) {
            mReported = true;
            mCallback.onCancelled();
        }
    }
}
