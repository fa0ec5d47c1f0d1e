/*
 * Reformats a bet-code string by putting a space after every two characters, but only for lottery
 * numbers 118, 117, 106 and 113; other codes pass through unchanged. getNewCode splits on '|',
 * getCode splits each part on '*', and toNewStr spaces each piece before the separators are put
 * back.
 */
package com.sellemex.uitl;

//转换号码
public class JoinDetailCode {
	public static JoinDetailCode joinDetailCode;
	public static JoinDetailCode getJoinDetailCode(){
		if(joinDetailCode==null){
			joinDetailCode=new JoinDetailCode();
		}
		return joinDetailCode;
	}
	//指定彩种的号码每两位插入空格
	public String trunCode(String lotno,String code_twin){
	   String code="";
	   if(lotno.equals("118")||lotno.equals("117")||lotno.equals("106")||lotno.equals("113")){
		code=getNewCode(code_twin, 2);
       }else{
		code=code_twin;
	  }
	 return code;	  
	} 
	  
	private String getNewCode(String code,int num){
		String totalCode="";
		String codes[]=code.split("\\|");
		for(int i=0;i<codes.length;i++){
			totalCode=totalCode+getCode(codes[i], "*", num);
			if(i!=codes.length-1){
				totalCode=totalCode+"|";
			}
		}
		return totalCode;
	}
	
	
	private String getCode(String code,String splitStr,int num){
		String totalCode="";
		String codes[]=code.split("\\"+splitStr);
		for(int i=0;i<codes.length;i++){
			totalCode=totalCode+toNewStr(codes[i], num);
			if(i!=codes.length-1){
				totalCode=totalCode+splitStr;
			}
		}
		return totalCode;
	}
	
	private String toNewStr(String code,int num){
		String newCode="";
		char c[]=code.toCharArray();
		for(int i=0;i<c.length;i++){
			if(i!=0){
				// A space goes before each index divisible by num, so with num 2 "0102*03|0405"
				// ends up as "01 02*03|04 05"; an odd length leaves one digit alone at the end.
				int statrInt=i%num;
				if(statrInt==0){
					newCode=newCode+" ";
				}
			}
			newCode=newCode+c[i];
		}
		return newCode;
	}
}
