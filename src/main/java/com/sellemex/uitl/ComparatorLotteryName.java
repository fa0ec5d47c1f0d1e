/*
 * Orders RewardRepEntity objects by the string NetTool.getAllFirstLetter derives from each lottery
 * name, using plain String.compareTo.
 */
package com.sellemex.uitl;

import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.RewardRepEntity;

import java.util.Comparator;

public class ComparatorLotteryName implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both casts throw ClassCastException if this raw Comparator is given any other type.
		RewardRepEntity rewardOne = (RewardRepEntity) lhs;
		RewardRepEntity rewardTwo = (RewardRepEntity) rhs;

		return NetTool.getAllFirstLetter(rewardOne.getLotteryName()).compareTo(
				NetTool.getAllFirstLetter(rewardTwo.getLotteryName()));
	}
}
