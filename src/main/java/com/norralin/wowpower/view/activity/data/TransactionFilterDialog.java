/*
 * Collects transaction filter choices and hands them to a registered listener when OK is pressed.
 * The choices are a type (income or expense, which exclude each other), a set of status codes
 * toggled by three buttons, and a start/end date range taken from two child date dialogs. All
 * choices live in fields shared by the click handlers, and both date dialogs write the same start
 * and end fields. Only the one-argument constructor builds the layout and handlers; the other two
 * pass straight through to Dialog.
 */
package com.norralin.wowpower.view.activity.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionFilterDialog extends Dialog {

    private Button incomeBtn;
    private Button expenseBtn;
    private Button flagSuccessBtn;
    private Button flagCloseBtn;
    private Button flagProessBtn;
    private Button okBtn;
    /**
     * -1 means no type is chosen; the income button sets 1 and the expense button sets 2.
     */
    private int type = -1;
    /**
     * Holds the status codes currently selected, 0, 1 and 2 for the three flag buttons. A code is
     * added on select and removed by value on deselect, so each code appears at most once. This
     * list object itself, not a copy, is what reaches the listener.
     */
    private List<Integer> status = new ArrayList<Integer>();
    private OnTransactionFilter filter;
    private TextView startTV;
    private TextView endTV;
    /**
     * -1 means no bound; both fields are replaced by whatever a date dialog reports.
     */
    private long start = -1;
    private long end = -1;
    /**
     * Both date dialogs are created on first use and then reused for later shows.
     */
    private FilterEndDateDialog endDialog;
    private FilterStartDateDialog startDialog;

    public TransactionFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    public TransactionFilterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Applies the transparent theme through the two-argument constructor, then builds the content
     * and wires the handlers.
     */
    public TransactionFilterDialog(Context context) {
        this(context, R.style.Transparent);
        initView();
    }

    private void initView() {

        // The content must be set before the findViewById calls below, or they would find no
        // views.
        super.setContentView(R.layout.da_filter_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flagSuccessBtn = (Button) findViewById(R.id.flag_success_btn);
        flagCloseBtn = (Button) findViewById(R.id.flag_close_btn);
        flagProessBtn = (Button) findViewById(R.id.flag_proess_btn);
        flagSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagSuccessBtn.isSelected()) {
                    flagSuccessBtn.setSelected(false);
                    // Integer.valueOf makes this remove(Object), which drops the element equal to
                    // 0; remove(0) would instead remove whatever sits at index 0.
                    status.remove(Integer.valueOf(0));
                } else {
                    flagSuccessBtn.setSelected(true);
                    status.add(0);
                }
            }
        });
        flagCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagCloseBtn.isSelected()) {
                    flagCloseBtn.setSelected(false);
                    status.remove(Integer.valueOf(1));
                } else {
                    flagCloseBtn.setSelected(true);
                    status.add(1);
                }
            }
        });
        flagProessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagProessBtn.isSelected()) {
                    flagProessBtn.setSelected(false);
                    status.remove(Integer.valueOf(2));
                } else {
                    flagProessBtn.setSelected(true);
                    status.add(2);
                }
            }
        });
        // All flags start unselected so the button states match the empty status list.
        flagSuccessBtn.setSelected(false);
        flagCloseBtn.setSelected(false);
        flagProessBtn.setSelected(false);
        okBtn = (Button) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current fields, which are -1, an empty list, -1 and -1 when nothing
                // was chosen. The dialog closes whether or not a listener is set.
                if (filter != null) {
                    filter.onTransactionFilter(type, status, start, end);
                }
                dismiss();
            }
        });
        incomeBtn = (Button) findViewById(R.id.income_btn);
        expenseBtn = (Button) findViewById(R.id.expense_btn);
        incomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income and expense behave like a radio pair that can also be cleared. Clicking
                // income while expense is selected changes type from 2 to 1, and clicking income
                // again sets it back to -1.
                if (incomeBtn.isSelected()) {
                    incomeBtn.setSelected(false);
                    type = -1;
                } else {
                    if (expenseBtn.isSelected()) {
                        expenseBtn.setSelected(false);
                    }
                    incomeBtn.setSelected(true);
                    type = 1;
                }
            }
        });
        expenseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expenseBtn.isSelected()) {
                    expenseBtn.setSelected(false);
                    type = -1;
                } else {
                    if (incomeBtn.isSelected()) {
                        incomeBtn.setSelected(false);
                    }
                    expenseBtn.setSelected(true);
                    type = 2;
                }
            }
        });
        expenseBtn.setSelected(false);
        incomeBtn.setSelected(false);

        startTV = (TextView) findViewById(R.id.start_tv);
        endTV = (TextView) findViewById(R.id.end_tv);
        startTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDialog();
            }
        });
        endTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDialog();
            }
        });
    }

    private void showStartDialog() {
        // The current end is passed in before each show, and the listener is re-attached every
        // time.
        if(startDialog==null){
            startDialog = new FilterStartDateDialog(getContext());
        }
        startDialog.setEnd(end);
        // The callback overwrites both start and end but only relabels positive values, so a
        // non-positive value changes the field while the label keeps its previous text.
        startDialog.setOnDateSelectListener(new FilterEndDateDialog.OnDateSelectListener() {
            @Override
            public void onDateSelectListener(long start, long end) {
                TransactionFilterDialog.this.start= start;
                TransactionFilterDialog.this.end= end;
                if(start>0){
                    startTV.setText(FormatUtils.formatDate(start));
                }
                if(end>0){
                    endTV.setText(FormatUtils.formatDate(end));
                }
            }
        });
        startDialog.show();
    }

    private void showEndDialog() {
        if(endDialog==null){
            endDialog = new FilterEndDateDialog(getContext());
        }
        // Mirrors the start dialog, passing the current start as this picker's other bound.
        endDialog.setStart(start);
        endDialog.setOnDateSelectListener(new FilterEndDateDialog.OnDateSelectListener() {
            @Override
            public void onDateSelectListener(long start, long end) {
                TransactionFilterDialog.this.start= start;
                TransactionFilterDialog.this.end= end;
                if(start>0){
                    startTV.setText(FormatUtils.formatDate(start));
                }
                if(end>0){
                    endTV.setText(FormatUtils.formatDate(end));
                }
            }
        });
        endDialog.show();
    }

    /**
     * The listener is read only when OK is clicked, so it can be set before or after the dialog is
     * shown.
     */
    public void setFilter(OnTransactionFilter filter) {
        this.filter = filter;
    }

    /**
     * Besides 1 and 2, type arrives as -1 when neither button is selected, and status may be
     * empty.
     */
    public static interface OnTransactionFilter {
        /**
         * @param type   1:income,2:expense
         * @param status 0:success,1:close,2:proess
         * @param start  -1:no limit
         * @param end    -1:no limit
         */
        public abstract void onTransactionFilter(int type, List<Integer> status, long start, long end);
    }
}
