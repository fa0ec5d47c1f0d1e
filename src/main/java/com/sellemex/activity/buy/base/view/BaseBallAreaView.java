/*
 * Abstract base for one ball-selection screen of a buy activity. It keeps the activity, its
 * context and a code builder, and turns the inherited list of AreaNum areas into an inflated
 * layout of ball tables. The constructor stores the activity, uses it as the touch listener for
 * the balls, and then calls the subclass hooks initAreaView and initCodeInerface. createView must
 * run before the view is shown. currentViewUpdate then hands this view and its areas to the
 * activity and refreshes its text, money and title. Subclasses supply the bet count, the money
 * text and the check in isTouzhu.
 */
package com.sellemex.activity.buy.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissNet;
import com.sellemex.code.CodeInterface;
import com.sellemex.custom.CustomButton;
import com.sellemex.custom.MyScrollView;
import com.sellemex.custom.base.BaseView;
import com.sellemex.pojo.AreaNum;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBallAreaView extends BaseView{

	/**
	 * Set to the activity in the constructor and passed to makeBallTable, so ball touches reach
	 * the activity.
	 */
	public View.OnTouchListener onclick=null;
	public boolean isZHmiss=false;//是否组合遗漏
	/**
	 * Bet multiple passed to zhuma in getCode; it starts at 1.
	 */
	protected int iProgressBeishu=1;
	/**
	 * Two drawables per color, with grey at index 0.
	 */
	protected int[] redBallResId=new int[]{R.drawable.grey,R.drawable.red};
	protected int[] blueBallResId=new int[]{R.drawable.grey,R.drawable.blue};
	private final int ONE_AMT=2;//每注两块钱
	public int height;
	public MyScrollView myScrollView;
	public List<CustomButton> missBtnList;
	protected TouZhuView.CodeInfo codeInfo;
	public BaseBuyActivity zixuan;
	public Context context;
	protected CodeInterface codeInterface;
	protected Button pageBtn;
	
	public BaseBallAreaView(BaseBuyActivity zixuan){
		super();
		this.zixuan = zixuan;
		context=zixuan.getBaseContext();
		onclick=zixuan;
		// These abstract hooks run inside this constructor, before any field initializers of the
		// subclass have been applied, so they must not depend on those fields.
		initAreaView();
		initCodeInerface();
	}
	public int getONE_AMT(){
		return ONE_AMT;
	}
	
	public void setMAX_ZHU(int zhushu){
		zixuan.setMAX_ZHU(zhushu);
	}
	
	public int getMAX_ZHU(){
		return zixuan.getMAX_ZHU();
	}
	public ArrayList<AreaNum> getAreaNums(){
		return areaNums;
	}
	//获取注码
	public String getCode(){
		// Builds the bet code from all areas with the current multiple; the third argument is
		// fixed at 0.
		return getCodeInerface().zhuma(areaNums, iProgressBeishu, 0);
	}
	public CodeInterface getCodeInerface(){
		return codeInterface;
	}
	public void currentViewUpdate() {
		zixuan.setBaseBallView(this);
		zixuan.setAreaNums(areaNums);
		zixuan.showEditText();
		zixuan.changeTextSumMoney();
		//修改标题
		if(!getTitle().equals("") ){
			zixuan.getTextTile().setText(getTitle());
			zixuan.setWindowBtn();
		}
		MissNet missNet=zixuan.getMissNet();
		// The miss source may be absent; in that case no miss values are attached to the areas.
		if(missNet!=null){
			missNet.setAreaNumMiss(areaNums);
		}
	}
	public abstract String isTouzhu();
	
	public abstract int getZhuShu();
	public abstract String textSumMoney(ArrayList<AreaNum> areaNums,int beishu);
	public abstract void initAreaView();
	public abstract void initCodeInerface();

	//获取最新视图进行更新
	public View createView(ArrayList<AreaNum> areaNums) {
		// Keeps the given list as the current areas, so later getCode and currentViewUpdate calls
		// use it.
		this.areaNums=areaNums;
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		layout = (LinearLayout) inflate.inflate(R.layout.buy_zixuan_new_view, null);
		myScrollView =(MyScrollView) layout.findViewById(R.id.bu_zixuan_view_scroll);
		// One-element holders, reused for each area's two jixuan buttons.
		Button[] btn={null} ;
		Button[] btnDw={null};
		int iScreenWidth=PublicMethod.getDisplayWidth(context);
		// Id tables for seven slots: area i uses entry i of each, so a list of more than seven
		// areas would run past these arrays.
		int[] linearId=new int[]{
				R.id.buy_zixuan_linear_one,R.id.buy_zixuan_linear_two,R.id.buy_zixuan_linear_third,R.id.buy_zixuan_linear_four
				,R.id.buy_zixuan_linear_five,R.id.buy_zixuan_linear_six,R.id.buy_zixuan_linear_seven};
		int[] tableLayoutId=new int[]{
			R.id.buy_zixuan_table_one,R.id.buy_zixuan_table_two,R.id.buy_zixuan_table_third,R.id.buy_zixuan_table_four
		,R.id.buy_zixuan_table_five,R.id.buy_zixuan_table_six,R.id.buy_zixuan_table_seven
		};
		int[] textViewId=new int[]{R.id.buy_zixuan_text_one,R.id.buy_zixuan_text_two,R.id.buy_zixuan_text_third,R.id.buy_zixuan_text_four,R.id.buy_zixuan_text_five
				,R.id.buy_zixuan_text_six,R.id.buy_zixuan_text_seven};
		int[] btnId=new int[]{R.id.buy_zixuan_btn_one,R.id.buy_zixuan_btn_two,R.id.buy_zixuan_btn_third,R.id.buy_zixuan_btn_four,R.id.buy_zixuan_btn_five
				,R.id.buy_zixuan_btn_six,R.id.buy_zixuan_btn_seven};
		int[] btnDwId=new int[]{R.id.buy_zixuan_btn_num_one,R.id.buy_zixuan_btn_num_two,R.id.buy_zixuan_btn_num_third,R.id.buy_zixuan_btn_num_four,R.id.buy_zixuan_btn_num_five,R.id.buy_zixuan_btn_num_six,R.id.buy_zixuan_btn_num_seven};
		height=0;
		for (int i = 0; i < areaNums.size(); i++) {
			AreaNum areaNum=areaNums.get(i);
			areaNum.initView(tableLayoutId[i], textViewId[i], linearId[i], layout);
			if(i!=0){
				AreaNum areaPre=areaNums.get(i-1);
				// Ball ids continue across areas, so each area starts where the previous one
				// ended. For example, aIdStart 0 and areaNum 33 give the next area aIdStart 33.
				areaNum.aIdStart=areaPre.areaNum+areaPre.aIdStart;
			}
			// The table is built only after aIdStart is set for this area; init runs on the area
			// afterwards.
			areaNum.table=PublicMethod.makeBallTable(areaNum,iScreenWidth,context,onclick,zixuan.isTen());
			areaNum.init();
			btn[0]=(Button) layout.findViewById(btnId[i]);
			btnDw[0]=(Button) layout.findViewById(btnDwId[i]);
			// Both branches build a JiXuanBtn, so hidden areas still get one; only the buttons'
			// visibility depends on isJxBtn.
			if(areaNum.isJxBtn==true){
				btn[0].setVisibility(View.VISIBLE);
				btnDw[0].setVisibility(View.VISIBLE);
				areaNum.jixuanBtn=new JiXuanBtn(
						areaNum.isRed,btn[0],btnDw[0],areaNum.chosenBallSum,zixuan,layout,areaNum.table,areaNum.areaMin,i);
			}else{
				btn[0].setVisibility(View.GONE);
				btnDw[0].setVisibility(View.GONE);
				areaNum.jixuanBtn=new JiXuanBtn(
						areaNum.isRed,btn[0],btnDw[0],areaNum.chosenBallSum,zixuan,layout,areaNum.table,areaNum.areaMin,i);
			}
			
		}
		return layout;
	}
	//算注数
		protected long getZXZhuShu(int aRedBalls,int aBlueBalls,int iProgressBeishu,int oneInt,int twoInt)
		{
			long zhuShu =0;
			// Returns 0 unless both counts are positive. Otherwise it returns the product of the
			// two zuhe results and the multiple; for example, zuhe results 7 and 1 with multiple 2
			// give 14.
			if(aRedBalls>0&&aBlueBalls>0){
				int redSum=PublicMethod.zuhe(oneInt, aRedBalls);
				int blueSum=PublicMethod.zuhe(twoInt, aBlueBalls);
				zhuShu=redSum*blueSum*iProgressBeishu;
				
			}
			return zhuShu;
		}
	
}
