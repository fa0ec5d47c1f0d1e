package com.sellemex.activity.user.give.code.base;

import com.sellemex.uitl.PublicMethod;

/**
 * Draws checkNum numbers from areaSize values starting at startNum and keeps them as one string.
 */
public class GiveAreaNum {
	private int startNum;
	private int areaSize;
	private int checkNum;
	private String areaCode;
	private boolean isTen;
	
	public GiveAreaNum(int startNum,int areaSize,int checkNum,boolean isTen){
		this.startNum=startNum;
		this.areaSize=areaSize;
		this.checkNum=checkNum;
		this.isTen=isTen;
	}
	
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * 初始化号码，将随机产生的号码依次拼接到 areaCode
	 */
	public void initAreaCode(){
		int[] codes=getRandom(startNum,areaSize,checkNum);
		// Reset so each call replaces the last draw; the numbers are joined with no separator.
		areaCode="";
		for(int i=0;i<codes.length;i++){
			int code=codes[i];
			if(isTen){
				areaCode=areaCode+PublicMethod.toTwoDigits(code);
			}else{
				areaCode=areaCode+code;
			}
		}
	}
	
	/**
	 * 根据 请求到的值 和 需要的数量 调用 getRandomsWithoutCollision(n, start, size);
	 * 完成产生随机数
	 * @param startNum 起始号码
	 * @param size 号码范围
	 * @param returnSize 需要的数量
	 * @return 随机号码
	 */
	public int[] getRandom(int startNum,int size,int returnSize){
		// The count goes first here, unlike this method's parameter order.
		return PublicMethod.getRandomsWithoutCollision(returnSize, startNum, size);
	}
}
