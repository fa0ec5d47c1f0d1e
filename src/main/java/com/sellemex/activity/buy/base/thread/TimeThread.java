/*
 * Runs a one-second CountDownTimer over the gap between a current time string and an end time
 * string, and reports the remaining time through TimeInterface on each tick. When the count ends,
 * it calls nextIssue two seconds later. isNewThread gates both callbacks, so setting it false
 * silences a running count without cancelling it; stopThread cancels it.
 */
package com.sellemex.activity.buy.base.thread;

import android.os.CountDownTimer;
import android.os.Handler;

import com.sellemex.uitl.PublicMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeThread {

	TimeInterface baseActivity;
	/**
	 * Milliseconds per second; minute, hour and day below are counted in seconds (60, 3600,
	 * 86400).
	 */
	private int mSecond = 1000;
	private int minute = 60;
	private int hour = minute * 60;
	private int day = hour * 24;
	private MyCount mc;
	public boolean isNewThread = true;

	/**
	 * 指定new线程时传递值
	 * 
	 * @param baseActivity
	 * @param isNew
	 */
	public TimeThread(TimeInterface baseActivity, boolean isNew) {
		this.baseActivity = baseActivity;
		this.isNewThread = isNew;
	}

	public TimeThread(TimeInterface baseActivity) {
		this.baseActivity = baseActivity;
	}

	public void startThread(String newTime, String endTime) {
		int second = second(newTime, endTime);
		// A gap of zero seconds, which second() returns on a parse error, makes a timer of zero
		// length.
		mc = new MyCount(mSecond * second, mSecond);
		mc.start();

	}

	public void stopThread() {
		if (mc != null) {
			mc.cancel();
		}
	}

	// 时间转换为秒数
	private int second(String newTimeStr, String endTimeStr) {
		int second = 0;
		try {
			long endMiSecond, currentMiSecond;

			// The end time uses dashes and colons, while the current time is packed digits; kk is
			// the hour of day counted 1 to 24.
			String endTimeFormat = "yyyy'-'MM'-'dd kk':'mm':'ss";
			endMiSecond = getMiTime(endTimeFormat, endTimeStr);

			String currentTimeFormat = "yyyyMMddkkmmss";
			currentMiSecond = getMiTime(currentTimeFormat, newTimeStr);

			long lastMiSecond = endMiSecond - currentMiSecond;
			// Integer division drops leftover milliseconds, so a gap of 5,999 ms becomes 5
			// seconds.
			second = (int) (lastMiSecond / mSecond);

		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return second;
	}

	private long getMiTime(String timeFormat, String dateStr) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
		Date newDate = dateFormat.parse(dateStr);
		return newDate.getTime();
	}

	private String secondToDate(int second) {
		// For 3725 seconds this gives 0 days, 1 hour, 2 minutes and 5 seconds, so the hour branch
		// is chosen and the zero day unit is left out.
		int leaveDay = second / day;
		int leaveHour = (second % day) / hour;
		int leaveMinute = (second % hour) / minute;
		int leaveSecond = second % minute;

		String timeDate;
		if (leaveDay != 0) {
			timeDate = PublicMethod.toTwoDigits(leaveDay) + "天" + PublicMethod.toTwoDigits(leaveHour) + "时"
					+ PublicMethod.toTwoDigits(leaveMinute) + "分" + PublicMethod.toTwoDigits(leaveSecond) + "秒";
		} else if (leaveHour != 0) {
			timeDate = PublicMethod.toTwoDigits(leaveHour) + "时" + PublicMethod.toTwoDigits(leaveMinute) + "分"
					+ PublicMethod.toTwoDigits(leaveSecond) + "秒";
		} else if (leaveMinute != 0) {
			timeDate = PublicMethod.toTwoDigits(leaveMinute) + "分" + PublicMethod.toTwoDigits(leaveSecond) + "秒";
		} else {
			timeDate = PublicMethod.toTwoDigits(leaveSecond) + "秒";
		}
		return timeDate;
	}

	// 定义 CountDownTimer 类
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Asks for the next issue 2 seconds later, without holding up the main thread meanwhile.
		 */
		@Override
		public void onFinish() {
			// The Runnable checks isNewThread when it runs, so clearing the flag during the delay
			// also stops nextIssue.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// 获取下一期数据
					if (isNewThread) {
						baseActivity.nextIssue();
					}
				}
			}, 2000);
			// 结束本次倒计时
			cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (isNewThread) {
				// Truncates to whole seconds: 59,400 ms left gives 59.
				int second = (int) (millisUntilFinished / mSecond);
				String timeDate = secondToDate(second);
				baseActivity.updateTimeText(timeDate, second);
			}

		}
	}
}
