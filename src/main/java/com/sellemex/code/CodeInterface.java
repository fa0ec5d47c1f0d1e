/*
 * Turns the balls picked in each area into a lottery code string and sets the sale type that goes
 * with it. Subclasses set childType and isTen, and use setDFtype for the sale types of a single
 * and a multiple bet. zhuma fixes saleType from the selection before building the code, so
 * getSaleType is meaningful only after zhuma has run.
 */
package com.sellemex.code;

import com.sellemex.pojo.AreaNum;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;

/**
 * 注码接口：把选中的号码写成彩票上的注码 (lotterycode)，并给出玩法 (childtype) 和投注方式 (saletype)。
 *
 * 注码格式（服务端按同样的格式读取和校验）：
 * 每区号码从小到大连写，不加分隔符；各区之间用 "|" 分隔，最后不加分隔符。
 * 双色球、七乐彩、大乐透、十一选五每个号码写两位 ("01".."35")，其余彩种每个号码写一位 ("0".."9")。
 * 倍数不写在注码里（随订单的 issuesnumbers 发送）。
 *
 * 彩种(lotno)      玩法                 childtype  saletype(单式/复式)  注码例
 * 118 双色球       普通                 0          0 / 1              010203040506|07，复式 01020304050607|0516
 * 117 七乐彩       普通                 0          0 / 1              01020304050607，复式 0102030405060708
 * 106 大乐透       普通(追加为1)        0 (1)      0 / 1              0102030405|0612，复式 010203040506|010212
 * 116 福彩3D       直选                 0          0 / 1              1|2|3，复式 12|3|456
 * 116 福彩3D       组三                 1          1 (总是复式)       12，1357
 * 116 福彩3D       组六                 2          0 / 1              123，12345
 * 100 排列三       直选/组三/组六       0/1/2      同福彩3D           同福彩3D
 * 102 排列五       直选                 0          0 / 1              1|2|3|4|5，复式 12|3|4|5|6
 * 103 七星彩       直选                 0          0 / 1              1|2|3|4|5|6|7
 * 114 时时彩       一星(个位)           1          0 / 1              5，复式 357
 * 114 时时彩       二星直选(十|个)      2          0 / 1              1|2，复式 12|3
 * 114 时时彩       二星组选             2          5 / 6              12，复式 1357
 * 114 时时彩       三星直选(百|十|个)   3          0 / 1              1|2|3
 * 114 时时彩       五星直选(万..个)     5          0 / 1              1|2|3|4|5
 * 114 时时彩       五星通选(万..个)     5          3 (总是3)          1|2|3|4|5
 * 114 时时彩       大小单双(十|个)      2          4 (总是4)          2|5，大=2 小=1 单=5 双=4
 * 113 十一选五     前一                 1          0 / 1              05，复式 0511
 * 113 十一选五     任二..任八           2..8       0 / 1              0107，任三复式 01020304
 * 113 十一选五     前二直选(一位|二位)  9          0 / 1              01|02，复式 0103|02
 * 113 十一选五     前三直选(一|二|三位) 10         0 / 1              01|02|03
 * 113 十一选五     前二组选             11         0 / 1              0107
 * 113 十一选五     前三组选             12         0 / 1              010203
 *
 * 单式 = 每区正好选了最少个数（只有一注），其余为复式；组三总是复式，通选和大小单双用固定的投注方式。
 */
public abstract class CodeInterface {
	/**
	 * By default the play is 0, a single bet uses sale type 0 and a multiple bet uses 1;
	 * subclasses change these as needed.
	 */
	protected int childType = 0;
	protected int saleType = 0;
	// 单式和复式对应的投注方式
	protected int danType = 0;
	protected int fuType = 1;
	// 号码是否写两位
	protected boolean isTen = false;

	/**
	 * 获取注码，同时按选号设置投注方式；各区号码按 getCode 连写
	 * 
	 * @param areaNums 各选号区
	 * @param beishu 倍数（不写在注码里）
	 * @param type 未使用
	 */
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		// Runs before getCode so saleType matches the same selection. beishu and type have no
		// effect on the result.
		setSaleType(areaNums);
		return getCode(areaNums, isTen);
	}

	public int getChildType() {
		return childType;
	}

	public int getSaleType() {
		return saleType;
	}

	/**
	 * 设置单式和复式的投注方式
	 */
	public void setDFtype(int danType, int fuType) {
		this.danType = danType;
		this.fuType = fuType;
	}

	/**
	 * 每区都正好选了最少个数时为单式
	 */
	protected boolean isDan(ArrayList<AreaNum> areaNums) {
		for (AreaNum areaNum : areaNums) {
			// Any area with more or fewer balls than its minimum makes the bet multiple; an empty
			// area list counts as single.
			if (areaNum.table.getHighlightBallNums() != areaNum.areaMin) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 按单式或复式设置投注方式
	 */
	protected void setSaleType(ArrayList<AreaNum> areaNums) {
		saleType = isDan(areaNums) ? danType : fuType;
	}

	/**
	 * 各区号码连写，区之间用 "|" 分隔
	 * 
	 * @param isTen 号码是否写两位
	 */
	protected String getCode(ArrayList<AreaNum> areaNums, boolean isTen) {
		String code = "";
		for (int i = 0; i < areaNums.size(); i++) {
			int[] nums = areaNums.get(i).table.getHighlightBallNOs();
			for (int j = 0; j < nums.length; j++) {
				// Areas {1, 3} and {7} give "0103|07" with isTen and "13|7" without. Numbers are
				// appended in the order getHighlightBallNOs returns them.
				code += isTen ? PublicMethod.toTwoDigits(nums[j]) : "" + nums[j];
			}
			// No separator follows the last area, but an area with no picks still gets its
			// separator: areas {1, 2}, {} and {3} give "12||3".
			if (i != areaNums.size() - 1) {
				code += "|";
			}
		}
		return code;
	}
}
