/*
 * Date-choosing dialog whose default view holds a DatePicker set to today. OK copies the picker's
 * year, month and day into fields and then calls the caller's okBtn, which can read getDateStr.
 * The picker exists only after createMyDialog builds this view, so onOkButton and updateDatePicker
 * need that call first.
 */
package com.sellemex.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.dialog.inter.DialogBtnInterface;
import com.sellemex.uitl.PublicMethod;

import java.util.Calendar;

public class DatePickerDialog extends BaseDialog {

	DatePicker datapicker;
	DialogBtnInterface dialogBtnInterface;
	private int year;
	private int month;
	private int day;

	public DatePickerDialog(Activity activity, String title, DialogBtnInterface dialogBtnInterface) {
		super(activity, title, "");
		this.dialogBtnInterface = dialogBtnInterface;
	}

	public void onOkButton() {
		this.year = datapicker.getYear();
		this.month = datapicker.getMonth();
		this.day = datapicker.getDayOfMonth();
		dialogBtnInterface.okBtn();
	}

	public void onCancelButton() {
		dialogBtnInterface.cancelBtn();
	}

	/**
	 * Month is zero-based as in Calendar and DatePicker, hence the +1; e.g. month 2 and day 5 give
	 * "-03-05" if toTwoDigits pads to two places.
	 */
	public String getDateStr() {
		return year + "-" + PublicMethod.toTwoDigits(month + 1) + "-"	+ PublicMethod.toTwoDigits(day);
	}
	
	@Override
	public View createDefaultView() {
		view = LayoutInflater.from(activity).inflate(R.layout.date_dailog_view, null);

		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		title.setText(this.title);
		
		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.canel);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onOkButton();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onCancelButton();
			}
		
		});
		initDatePicker();
		return view;
	}

	/**
	 * Also resets the stored fields to today, so after each rebuild getDateStr reports today until
	 * OK is pressed.
	 */
	private void initDatePicker() {
		datapicker = (DatePicker) view.findViewById(R.id.datepicker);
		Calendar c = Calendar.getInstance(); // 日历对象
		// 类中的变量year，month，day赋值
		this.year = c.get(Calendar.YEAR); // 获取当前年份
		this.month = c.get(Calendar.MONTH);// 获取当前月份
		this.day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		// 初始化DatePicker，并给DatePicker设置一个当日期改变时就会被调用的监听事件OnDateChangedListener
		datapicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			}
		});
	}
	
	/**
	 * Puts the picker back to the stored date, which is the last confirmed choice or today.
	 */
	public void updateDatePicker(){
		datapicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			}
		});
	}
}
