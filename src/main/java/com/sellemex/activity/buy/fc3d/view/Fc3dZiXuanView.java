/*
 * A three-position picker whose areas are the hundreds, tens and units positions named in its
 * messages, each built with identical AreaNum settings. The bet count is the product of the three
 * highlight counts, with no multiple applied. textSumMoney, isTouzhu and getZhuShu all read the
 * tables from the areaNums field at index 0, 1 and 2, so the add order in initAreaView fixes which
 * table is which.
 */
package com.sellemex.activity.buy.fc3d.view;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.code.fc3d.Fc3dZiXuanCode;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;

import java.util.ArrayList;

/**
 * @描述 ：3D直选view
 */
public class Fc3dZiXuanView extends BaseBallAreaView {

	public Fc3dZiXuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setTitle(context.getString(R.string.buy_stye_fc3d_zixuan));
	}

	@Override
	public void initAreaView() {
		ArrayList<AreaNum> areaNums = new ArrayList<AreaNum>();
		String baiTitle = zixuan.getResources()
				.getString(R.string.fc3d_text_bai_title);
		String shiTitle = zixuan.getResources()
				.getString(R.string.fc3d_text_shi_title);
		String geTitle = zixuan.getResources()
				.getString(R.string.fc3d_text_ge_title);

		AreaNum areaNum1 = new AreaNum(10, 7,
				1, 10, redBallResId, 0, 0,
				Color.RED, baiTitle, false, true);
		AreaNum areaNum2 = new AreaNum(10, 7,
				1, 10, redBallResId, 0, 0,
				Color.RED, shiTitle, false, true);
		AreaNum areaNum3 = new AreaNum(10, 7,
				1, 10, redBallResId, 0, 0,
				Color.RED, geTitle, false, true);

		areaNums.add(areaNum1);
		areaNums.add(areaNum2);
		areaNums.add(areaNum3);
		createView(areaNums);
	}

	@Override
	public String textSumMoney(ArrayList<AreaNum> areaNum, int iProgressBeishu) {

		// This reads the areaNums field rather than the areaNum parameter, and it ignores
		// iProgressBeishu.
		BallTable bai_table = areaNums.get(0).table;
		BallTable shi_table = areaNums.get(1).table;
		BallTable ge_table = areaNums.get(2).table;

		String mTextSumMoney = "";
		int iZhuShu = getZhuShu();
		// The priced branch needs all three positions to be non-empty. Otherwise the message names
		// the first empty position, checked in hundreds, tens, units order.
		if ((bai_table.getHighlightBallNums() > 0)
				&& (shi_table.getHighlightBallNums() > 0)
				&& (ge_table.getHighlightBallNums() > 0)) {
			// Each bet is priced at getONE_AMT(). For example, 2, 3 and 1 balls give 6 bets and 12.
			mTextSumMoney = "共" + iZhuShu + "注，共" + (iZhuShu * getONE_AMT()) + "元";
		} else if (bai_table.getHighlightBallNums() == 0) {
			mTextSumMoney = "至少还需要1个百位小球";
		} else if (shi_table.getHighlightBallNums() == 0) {
			mTextSumMoney = "至少还需要1个十位小球";
		} else if (ge_table.getHighlightBallNums() == 0) {
			mTextSumMoney = "至少还需要1个个位小球";
		}
		return mTextSumMoney;
	}

	@Override
	public String isTouzhu() {
		BallTable bai_table = areaNums.get(0).table;
		BallTable shi_table = areaNums.get(1).table;
		BallTable ge_table = areaNums.get(2).table;

		int baiweiNums = bai_table.getHighlightBallNums();
		int shiweiNums = shi_table.getHighlightBallNums();
		int geweiNums = ge_table.getHighlightBallNums();

		int[] baiweis = bai_table.getHighlightBallNOs();
		int[] shiweis = shi_table.getHighlightBallNOs();
		int[] geweis = ge_table.getHighlightBallNOs();

		String baiweistr = "";
		String shiweistr = "";
		String geweistr = "";

		// Each loop appends a number and a comma, then trims the comma on the last pass. With no
		// picks the string stays empty.
		for (int i = 0; i < baiweiNums; i++) {
			baiweistr += baiweis[i] + ",";
			if (i == baiweiNums - 1) {
				baiweistr = baiweistr.substring(0, baiweistr.length() - 1);// 去掉最后的那个逗号
			}
		}

		for (int i = 0; i < shiweiNums; i++) {
			shiweistr += shiweis[i] + ",";
			if (i == shiweiNums - 1) {
				shiweistr = shiweistr.substring(0, shiweistr.length() - 1);// 去掉最后的那个逗号
			}
		}

		for (int i = 0; i < geweiNums; i++) {
			geweistr += geweis[i] + ",";
			if (i == geweiNums - 1) {
				geweistr = geweistr.substring(0, geweistr.length() - 1);// 去掉最后的那个逗号
			}
		}
		String isTouzhu;
		// Only an empty position blocks the bet. Unlike the group views, this method has no
		// getMAX_ZHU check, so it never returns "false".
		if (baiweiNums >= 1 && shiweiNums >= 1 && geweiNums >= 1) {
			isTouzhu = "true";
		} else {
			isTouzhu = "请在百位，十位，个位均至少选择一个小球后再投注";
		}
		return isTouzhu;
	}

	@Override
	public int getZhuShu() {
		BallTable bai_table = areaNums.get(0).table;
		BallTable shi_table = areaNums.get(1).table;
		BallTable ge_table = areaNums.get(2).table;
		// For example, 2, 2 and 3 picks give 12 bets, and any empty position gives 0.
		return bai_table.getHighlightBallNums()
				* shi_table.getHighlightBallNums()
				* ge_table.getHighlightBallNums();
	}

	@Override
	public LinearLayout getView() {
		// Returns the layout field inherited from the base view.
		return layout;
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Fc3dZiXuanCode();
	}

}
