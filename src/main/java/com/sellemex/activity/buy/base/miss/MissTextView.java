/*
 * Pairs a lottery code with its text views; the list order matches the index of each
 * comma-separated miss value.
 */
package com.sellemex.activity.buy.base.miss;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MissTextView {
	String lotterycode;
	public List<TextView> listText;

	public MissTextView(String lotterycode) {
		this.lotterycode = lotterycode;
		listText = new ArrayList<TextView>();
	}
}
