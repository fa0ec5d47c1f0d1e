/*
 * Encodes 大小单双 bets area by area, mapping each highlighted ball index through DX_CODE. The
 * constructor fixes play type n and bet type 4/4 together.
 */
package com.sellemex.code.ssc;

import com.sellemex.code.CodeInterface;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 时时彩大小单双：玩法为位数 n（十位和个位），投注方式4；
 * 每位选中的 大、小、单、双 写作 2、1、5、4，位之间用 "|"，例 "大|单" 写作 2|5
 */
public class sscDxCode extends CodeInterface {
	// 球的顺序为 大 小 单 双
	private final String[] DX_CODE = { "2", "1", "5", "4" };

	public sscDxCode(int n) {
		childType = n;
		setDFtype(4, 4);
	}

	@Override
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		setSaleType(areaNums);
		String code = "";
		for (int i = 0; i < areaNums.size(); i++) {
			int[] nums = areaNums.get(i).table.getHighlightBallNOs();
			for (int j = 0; j < nums.length; j++) {
				// nums[j] indexes DX_CODE directly, so it must be 0..3; e.g. 大 and 单 in one area
				// and 双 in the next give "25|4".
				code += DX_CODE[nums[j]];
			}
			// The separator goes only between areas, so an empty area list returns an empty
			// string.
			if (i != areaNums.size() - 1) {
				code += "|";
			}
		}
		return code;
	}
}
