package com.zenvelix.common.dialog;

import android.animation.Animator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.R;
import com.zenvelix.common.R2;
import com.zenvelix.common.base.BusinessPopDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.ToastHelper;

/**
 * Centred dialog for the date range of a list (orders, Pospal orders, transfers): quick choices
 * (today, last 7 days, last 30 days, this month) that answer at once, and a custom range picked
 * day by day and sent with confirm. Dates are handed back as "yyyy.MM.dd"; the caller dismisses the
 * dialog in onDateSelected.
 */
public class SelectDateDialog extends BusinessPopDialog {

    /**
     * Range types passed to onDateSelected; DateRangeUtils turns them into analytics labels.
     */
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_LAST_7_DAYS = 2;
    public static final int TYPE_LAST_30_DAYS = 3;
    public static final int TYPE_THIS_MONTH = 4;
    /**
     * Sent only from confirm; the quick choices use the other types.
     */
    public static final int TYPE_CUSTOM = 5;

    /**
     * Format of the dates handed to the listener; the presenters turn the dots into dashes.
     */
    public static final String DATE_PATTERN = "yyyy.MM.dd";

    @BindView(R2.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R2.id.tv_end_date)
    TextView mTvEndDate;

    private OnDateSelectedListener listener;

    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    public SelectDateDialog(Context context, OnDateSelectedListener listener) {
        super(context);
        // Gravity is set before the dialog shows so it opens centred.
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        // The custom range starts as today to today.
        mStartCalendar = today();
        mEndCalendar = today();
        // Runs in the constructor, so the views must already be bound by super(context), or this
        // throws.
        refreshCustomDates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_select_date;
    }

    @OnClick({R2.id.tv_today, R2.id.tv_last_7_days, R2.id.tv_last_30_days, R2.id.tv_this_month})
    public void onQuickClicked(View view) {
        int id = view.getId();
        // Any other id, tv_today included, falls to TYPE_TODAY.
        selectQuick(id == R.id.tv_last_7_days ? TYPE_LAST_7_DAYS : id == R.id.tv_last_30_days ? TYPE_LAST_30_DAYS
                : id == R.id.tv_this_month ? TYPE_THIS_MONTH : TYPE_TODAY);
    }

    @OnClick({R2.id.tv_start_date, R2.id.tv_end_date})
    public void onDateClicked(View view) {
        // Compared by identity with the bound field; the chosen calendar is then changed in place.
        pickDate(view == mTvStartDate ? mStartCalendar : mEndCalendar);
    }

    @OnClick(R2.id.tv_cancel)
    public void onTvCancelClicked() {
        dismiss();
    }

    /**
     * Works out the range of a quick choice, ending today, and hands it over.
     */
    private void selectQuick(int type) {
        Calendar start = today();
        Calendar end = today();
        switch (type) {
            case TYPE_LAST_7_DAYS:
                // Today counts as one of the 7 days.
                start.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case TYPE_LAST_30_DAYS:
                // Today plus 29 earlier days make 30; on day 30 of a month this starts on day 1.
                start.add(Calendar.DAY_OF_MONTH, -29);
                break;
            case TYPE_THIS_MONTH:
                // On the first of the month start and end are the same day.
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case TYPE_TODAY:
            default:
                break;
        }
        deliver(type, start, end);
    }

    /**
     * The custom range is sent only when its start is not after its end.
     */
    @OnClick(R2.id.tv_confirm)
    public void confirmCustom() {
        // Both days sit at midnight, so the same day for start and end is allowed.
        if (mStartCalendar.after(mEndCalendar)) {
            ToastHelper.showNormalToast(R.string.common_select_date_start_after_end);
            return;
        }
        // The calendars are formatted into strings here, so the listener never holds them.
        deliver(TYPE_CUSTOM, mStartCalendar, mEndCalendar);
    }

    private void deliver(int type, Calendar start, Calendar end) {
        // With a listener, closing is left to it; without one the dialog just closes.
        if (listener != null) {
            listener.onDateSelected(type, format(start), format(end));
        } else {
            dismiss();
        }
    }

    /**
     * Opens the system date picker on the given day; days after today cannot be picked.
     */
    private void pickDate(final Calendar target) {
        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date changes; the time stays at midnight from today(), so comparisons
                // stay by date.
                target.set(year, month, dayOfMonth);
                refreshCustomDates();
            }
        }, target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        // Read at opening, so the limit is the current moment when the picker appears.
        pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        pickerDialog.show();
    }

    private void refreshCustomDates() {
        // Called again after each pick so both rows show the range confirm will send.
        mTvStartDate.setText(format(mStartCalendar));
        mTvEndDate.setText(format(mEndCalendar));
    }

    /**
     * Today at midnight, so two days compare by date only.
     */
    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY, not HOUR, so afternoon times also go to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Locale.US keeps ASCII digits whatever the device language, since the dates go to the
     * server.
     */
    private static String format(Calendar calendar) {
        // A new SimpleDateFormat on each call, as one instance is not safe to share across
        // threads.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(calendar.getTime());
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Show and dismiss both take 200 ms.
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toShow()
                .setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toDismiss()
                .setDuration(200);
    }

    public interface OnDateSelectedListener {
        /**
         * @param type      one of the TYPE_ constants
         * @param startDate first day, "yyyy.MM.dd"
         * @param endDate   last day, "yyyy.MM.dd"
         */
        void onDateSelected(int type, String startDate, String endDate);
    }
}
