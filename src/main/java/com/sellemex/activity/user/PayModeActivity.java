/*
 * Lets the user choose how to recharge an amount passed in by the caller. The amount is read from
 * the "amt" extra at creation. A four-row list is built from three parallel arrays. Tapping a row
 * starts one of four recharge screens, chosen by its position, and passes the amount on to three
 * of them. The return button only finishes this screen.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.net.NetConstant;
import com.umeng.analytics.MobclickAgent;

public class PayModeActivity extends Activity{
	private ListView	lvRecord;
	private Button btnReturn;
	/**
	 * The icon, name and nameHint arrays are parallel: row i uses index i of each, and the adapter
	 * takes its count from name. All three must keep the same length and order, and that order
	 * must match the position branches in itemListener.
	 */
	private int[] icon={R.drawable.recharge_pay_zhifubao,R.drawable.recharge_pay_zhifubao,
			R.drawable.yhzx_cz_logo_sjczk,R.drawable.recharge_phone_pay};
	private String[] name={"支付宝wap充值","支付宝充值","手机充值卡充值","充值卡充值"};
	private String[] nameHint={"大众选择，无手续费","大众选择，无手续费","支持三大运营商充值","无需绑定，更方便快捷"};
	/**
	 * Filled in getInfo from the "amt" extra; it stays 0 when there is no intent or no extra, and
	 * it is forwarded unchanged.
	 */
	private int amt=0;//充值金额
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_mode);
		
		getInfo();
		findViews();
	}
//获取传递过来的参数
	private void getInfo()
	{
		Intent intent=this.getIntent();
		if(intent!=null)
		{
			amt=intent.getIntExtra("amt", 0);
		}
	}
	//查找各控件并设置各控件的事件
		private void findViews()
		{
			btnReturn=(Button)findViewById(R.id.btnReturn);
			btnReturn.setOnClickListener(returnListener);
			lvRecord=(ListView)findViewById(R.id.lvRecord);
			lvRecord.setAdapter(new MyAdapter(this));
			lvRecord.setOnItemClickListener(itemListener);
		}
		/**
		 * Serves rows straight from the outer arrays: getItem returns the name string and the item
		 * id is just the position.
		 */
		class MyAdapter extends BaseAdapter
		{
			private LayoutInflater mInflater;
			public MyAdapter(Context context)
			{
				this.mInflater=LayoutInflater.from(context);
			}
			
			@Override
			public int getCount() {
				return name.length;
			}

			@Override
			public Object getItem(int position) {
				return name[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder=null;
				 // A row is inflated only when the ListView offers no recycled view; the
				 // ViewHolder stored as the tag spares recycled rows the findViewById lookups.
				 if (convertView == null) { 
					 convertView=mInflater.inflate(R.layout.activity_pay_mode_item, null);
					 holder=new ViewHolder();
					 holder.payName=(TextView)convertView.findViewById(R.id.tvPayName);
					 holder.payHint=(TextView)convertView.findViewById(R.id.tvPayHint);
					 holder.payIcon=(ImageView)convertView.findViewById(R.id.ivPayIcon);
		                convertView.setTag(holder); 
		            }else{ 
		            	holder=(ViewHolder)convertView.getTag(); 
		            } 
				 // Text and icon are set on every call, recycled or not, so a reused row never
				 // keeps a previous row's content.
				 holder.payName.setText(name[position]);
				 holder.payHint.setText(nameHint[position]);
				 holder.payIcon.setBackgroundResource(icon[position]);
				return convertView;
			

		}
			class ViewHolder{
				ImageView  payIcon;
				TextView  payName;
				TextView  payHint;
				
			}
		}
		/**
		 * Dispatches by row position: 0 and 1 both pass RECHARGE_TYPE_ZFB and amt but open
		 * RechargeByWapActivity and RechargeActivity; 2 opens RechargeYiActivity with no extras;
		 * any other position, in practice 3, opens RechargeByCardActivity with amt. For example,
		 * with amt 50 a tap on row 3 starts the card screen with amt 50.
		 */
		private OnItemClickListener itemListener=new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent=new Intent();
				if(position==0)
				{
					intent.putExtra(NetConstant.RECHARGE_TYPE, NetConstant.RECHARGE_TYPE_ZFB);
					intent.putExtra("amt", amt);
					intent.setClass(PayModeActivity.this,RechargeByWapActivity.class);
				}
				else if(position==1)
				{
					intent.putExtra(NetConstant.RECHARGE_TYPE, NetConstant.RECHARGE_TYPE_ZFB);
					intent.putExtra("amt", amt);
					intent.setClass(PayModeActivity.this,RechargeActivity.class);
				}else if(position==2){
					intent.setClass(PayModeActivity.this,RechargeYiActivity.class);
				}else{
					intent.putExtra("amt", amt);
					intent.setClass(PayModeActivity.this,RechargeByCardActivity.class);
				}
				// The shared static flag is set for every choice before the target starts; this
				// screen is not finished, so going back returns to the list.
				NetConstant.isValue=true;
				
				startActivity(intent);
			}
			
		};
		//返回
		private OnClickListener returnListener=new OnClickListener() {
			public void onClick(View v) {
				PayModeActivity.this.finish();
			}
		};

	@Override
		public void onPause() {
			super.onPause();
			// Reports the pause to the Umeng analytics agent after the framework's own pause
			// handling.
			MobclickAgent.onPause(this);
		}
		
		@Override
		protected void onStop() {
			super.onStop();
		}
	}
