/*
 * Shows the signed-in user's betting plans as a paged list, filtered by plan state and by lottery.
 * Each filter change, from a plan button or from the drop-down built by initWindow, resets
 * page_index and list and then calls getUserStakeList. That method fetches the next page on a
 * worker thread and posts the reply to hShowInfo. On the main thread, hShowInfo drops replies
 * overtaken by a later request, advances page_index, appends rows to list and decides whether the
 * More footer shows. MyAdapter renders list, and tapping a row opens the detail screen for that
 * entry.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.join.JoinDetailActivity;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.custom.NextWindow;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.PageRepInfo;
import com.sellemex.net.newtransaction.pojo.StakeRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChannelRecordActivity extends Activity {
	
	private ListView 		lvRecord;//投注记录列表
	private Button  		btnReturn;//返回
	private Button  		btnMore;//查看更多
	private Button  		btnUnfinish;//未完成计划
	private Button  		btnBonus;//已成功计划
	private Button  		btnAll;//所有的计划
	private NextWindow      nextWindow;//下拉列表
	private TextView        tvTitle;
	private RelativeLayout  layoutTop;
	private LinearLayout    llLottery;
	
	private List<StakeRepInfo>  list;//投注记录
	/**
	 * Rows of the last page received; moreListener checks its size to tell whether a further page
	 * may exist.
	 */
	private List<StakeRepInfo>  tempList;//当前页最新数据
	/**
	 * Paging data from the last successful reply; its page total is compared with page_index to
	 * decide whether More applies.
	 */
	private PageRepInfo         pageInfo;//分页
	private MyAdapter 		    myAdapter;
	private MyProgressDialog    pd;
	/**
	 * Only hShowInfo case 0 increments this, and every filter change resets it to 0.
	 */
	private int 				page_index=0;		//用户流水单请求的页码
	private int 				load_count=0;		//请求次数: 只显示最后一次请求的结果
	private int 				plan_flag;          //用户方案列表: 完成度标志   
	                                                //7: 未完成计划 8:已成功计划 9:所有计划
	LinearLayout noLayout;
	/**
	 * Drop-down labels. Slot 0 is the all-lotteries entry and slots 1..n follow paperNameIds, so
	 * this array holds one more entry than paperNameIds.
	 */
	private String[] paperNames;
	private int[] paperNameIds = new int[]{
	        R.string.title_ssq,R.string.title_fc3d,
	        R.string.title_qlc,R.string.title_dlt,
	        R.string.title_qxc,R.string.title_pl3,
	        R.string.title_pl5,R.string.title_ssc,R.string.title_sxw,
	        R.string.title_jcz,R.string.title_jcl,R.string.title_ct_sf,
	        R.string.title_ct_rxj,R.string.title_ct_lcbq,R.string.title_ct_scjq};
	
	/**
	 * Lottery codes sent as the filter, aligned with paperNameIds: drop-down index i maps to
	 * paperCodes[i-1]. Some entries join several codes with commas, the same groups that MyAdapter
	 * shows under one title.
	 */
	private String[] paperCodes = new String[]{
	        "118","116",
	        "117","106","103","100","102","114","113",
	        "210,218,211,212,213","214,215,216,217","108","109","110","111"};
	private String lotteryId;
	/**
	 * Tracks whether the lottery drop-down is open; lotteryListener toggles it, and tapping
	 * llLottery or choosing an entry closes it.
	 */
	private boolean isVisable=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_record);
		findViews();
	}
	
	private void findViews()
	{
		 tvTitle=(TextView)findViewById(R.id.tvTitle);
		 
		LinearLayout layoutText=(LinearLayout)findViewById(R.id.layout_tvTitle);
		layoutText.setOnClickListener(lotteryListener);
		paperNames = new String[paperNameIds.length+1];
		paperNames[0] = getResources().getString(R.string.j_all_lottery);
		// Each name id fills the slot after its own index, e.g. paperNameIds[0] fills
		// paperNames[1].
		for(int i=0; i<paperNames.length-1; i++) {
            paperNames[i+1] = getResources().getString(paperNameIds[i]);
        }
		
		layoutTop=(RelativeLayout)findViewById(R.id.rlTitle);
		 llLottery=(LinearLayout)findViewById(R.id.llLottery);
		  llLottery.setOnClickListener(new View.OnClickListener() {
			  @Override
			public void onClick(View v) {
				isVisable=false;
				llLottery.setVisibility(View.GONE);
				layoutTop.setBackgroundResource(R.drawable.activity_top);
			}
		});
		
		 // Must run after paperNames and llLottery are assigned above, since NextWindow is built
		 // from both.
		 initWindow();//初始化彩种
		 
		 myAdapter = new MyAdapter(this);
		 list= new ArrayList<StakeRepInfo>();
		 // Set before the first getUserStakeList call at the end of this method, which sends it as
		 // the plan filter.
		 plan_flag = 7;//默认是未完成计划
		 
		// Splits the screen width minus getPxInt(60) among the three plan buttons; e.g. a 1080 px
		// display with 180 returned by getPxInt gives 300 px each.
		int width=(PublicMethod.getDisplayWidth(this)-PublicMethod.getPxInt(this, 60.0F))/3;
		//未完成计划
		btnUnfinish = (Button)findViewById(R.id.btnUnfinish);
		btnUnfinish.setWidth(width);
		// Marks the default plan filter (7) as selected; planListener later moves this highlight
		// to whichever button is tapped.
		btnUnfinish.setBackgroundResource(R.drawable.button_o);
		//已成功计划
		btnBonus = (Button)findViewById(R.id.btnBonus);
		btnBonus.setWidth(width);
		//所有计划
		btnAll = (Button)findViewById(R.id.btnAll);
		btnAll.setWidth(width);
		btnUnfinish.setOnClickListener(planListener);
		btnBonus.setOnClickListener(planListener);
		btnAll.setOnClickListener(planListener);
		
		// Footer created in code and added before setAdapter. The first load hides it, and
		// hShowInfo shows it again when another page may exist.
		btnMore  = new Button(this);
		btnMore.setText(R.string.j_no_more);
		btnMore.setFocusable(true);
		btnMore.setOnClickListener(this.moreListener);
		
		lvRecord = (ListView)findViewById(R.id.lvRecord);
		lvRecord.addFooterView(btnMore);
	    lvRecord.setAdapter(myAdapter);
	    lvRecord.setOnItemClickListener(this.itemListener);
	    
		btnReturn = (Button)findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this.returnListener);
		
		// Must run before getUserStakeList, because a non-More load hides noLayout.
		initNoLayout();
		//默认获取用户关于未完成计划
		getUserStakeList(false);
	}
	 /**
     * 初始化无单布局
     */
    private void initNoLayout() {
        noLayout = (LinearLayout) findViewById(R.id.join_up_layout_no_orders);
        Button againBtn = (Button) findViewById(R.id.join_buy_btn);
        //继续跟单按钮
        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有时 ，购买用户投注  
                MainGroupActivity.mTabHost.setCurrentTab(0);
                ChannelRecordActivity.this.finish();
            }
        });
    }
    public void  initWindow() {
    	nextWindow=new NextWindow(llLottery,paperNames,this)
    	{
    		@Override
    		public void onClickAction()
			{
				// Index 0 is the all-lotteries entry and clears lotteryId. Any other index is
				// shifted by one into paperCodes, e.g. index 3 uses paperCodes[2] with the title
				// paperNames[3].
				int index=nextWindow.getnIndex();
				if(index==0)
				{
					lotteryId=null;
					tvTitle.setText(R.string.tou_record);
				}
				else
				{
					lotteryId=paperCodes[index-1];
					tvTitle.setText(paperNames[index]);
				}
				// Resetting to 0 makes the next request ask for page 1. Clearing list (and telling
				// the adapter) makes that page replace the old rows instead of being appended.
				page_index=0;
				list.clear();
				myAdapter.notifyDataSetChanged();
				isVisable=false;
				llLottery.setVisibility(View.GONE);
				getUserStakeList(false);
			}
    	};
	}
    
    /**
     * @param isMore 是否为查看更多（为true时不显示进度条）
     * 获取用户投注记录列表
     */
    private void getUserStakeList(final boolean isMore) {
    	// A first-page load shows a spinner and hides the empty layout and the More footer; a More
    	// load leaves both as they are and shows no spinner.
    	if(!isMore) {
    		pd = new MyProgressDialog(this);
            pd.setMessage("正在获取用户投注信息");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            noLayout.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
    	}
    	// Counted on the main thread; a later request (another filter, another tap) makes this
    	// one's reply stale.
    	final int load=++load_count;
    	 Thread thread=new Thread()
         {
             @Override public void run() 
             {
                 Message m=new Message();
                 m.arg1=load;
                 try 
                 {
                 	// Gives this worker thread a message queue before the HTTP call is made.
                 	Looper.prepare();
                 	// Asks for the page after the last one shown, so a count of 0 requests page 1,
                 	// then 2, and so on. A failed page is asked for again.
                	String content=HttpHelp.getUserStakeList(lotteryId,null,null,
                			 plan_flag, 1,page_index+1);
                    int code=JsonParser.commonParser(content).getErrCode();
                    String errMsg=JsonParser.commonParser(content).getErrMsg();
                    // Error code 0 means success; any other code sends errMsg to case 1, which
                    // shows it as a toast.
                    if(code==0)
                    {
                    	// Parsed by hShowInfo case 0 on the main thread, where the page counter,
                    	// pageInfo, tempList and list change.
                    	m.obj=content;
                    	m.what=0;
                    	hShowInfo.sendMessage(m);    
            		}
                    else
                    {
                    	m.what=1;
                    	m.obj=errMsg;
                    	hShowInfo.sendMessage(m);    
                    }
                 }
                 catch(Exception e)
                 {
                	 // Any exception, including a failure while parsing, is handed to
                	 // NetTool.exceptionDeal through case 2.
                	 e.printStackTrace();
                	m.what=2;
                 	m.obj=e;
                 	hShowInfo.sendMessage(m);    
                 }
                 // Closes the spinner after the message is posted, whatever the outcome.
                 if(!isMore)//如果不是点击查看更多才关闭进度条
                 {
                	pd.cancel();
                 	pd.dismiss();
                 }
             }
         };
         thread.start();
         if(!isMore)//如果不是点击查看更多才显示进度条
     	 {
        	 // Shown after the thread starts; the dialog is created above only in the same
        	 // non-More case.
        	 pd.show();
         }
	}
    /**
     * m.what 0 means the page loaded, 1 means the server returned an error message, 2 means an
     * exception was thrown. The reply of a request that a later one replaced is dropped.
     */
    private Handler hShowInfo=new Handler()
	{
		@Override
		public void handleMessage(Message m) 
		{
			// arg1 carries the request number set in getUserStakeList. If a plan tap raised
			// load_count to 3 while request 2 was in flight, reply 2 is ignored, including its
			// errors.
			if(m.arg1!=load_count)
				return;
			switch(m.what)
			{
				//错误信息
				case 1:
					Toast.makeText(ChannelRecordActivity.this,(String)m.obj,Toast.LENGTH_LONG).show();
				  	break;
				//异常
				case 2:
				  	NetTool.exceptionDeal(ChannelRecordActivity.this, (Exception)m.obj,true);
					break;
				//正确
				case 0:
					// Only a successful reply advances the page, so a failed page keeps its number
					// and is requested again.
					page_index++;//用户请求的页数+1
					pageInfo = JsonParser.getPageInfo((String)m.obj);//获取分页信息
					tempList=JsonParser.getUserStakeListParser((String)m.obj);
					if(tempList.size()>0)
					{
						//查看更多是否显示
						  //如果请求返回的条数等于分页标准条数，并且总页数不等于当前页数，说明可能还有数据，否则没有数据了
						if(tempList.size()>=HttpHelp.PAGE_SIZE&&(pageInfo.getPageTotal()!=page_index))
						{
							btnMore.setVisibility(View.VISIBLE);
							btnMore.setText(R.string.j_see_more);
						}
						else
						{
							btnMore.setText(R.string.j_no_more);
						}
						
						// Appends, so each More page lands below the rows already shown; a filter
						// change empties list first.
						list.addAll(tempList);
					}
					else
					{
						btnMore.setText(R.string.j_no_more);
						// An empty page shows the no-orders layout, also when it comes from a More
						// tap.
						noLayout.setVisibility(View.VISIBLE);
					 }
					
					myAdapter.notifyDataSetChanged();
					break;	
			}
			
		}
	};
	 private View.OnClickListener moreListener=new View.OnClickListener()
     {
       @Override
       public void onClick(View v) 
       {
    	   // A stricter test than the one in hShowInfo: the last page must hold exactly PAGE_SIZE
    	   // rows and the total must exceed the pages shown. Tapping the footer while it reads
    	   // no-more therefore does nothing.
    	   if(tempList.size()==HttpHelp.PAGE_SIZE&&(pageInfo.getPageTotal()>page_index))//如果不是最大的一页才能获取更多
    	   {
    		   getUserStakeList(true);
    	   }
       }
    };
    /**
     * 监听计划进行的种类
     */
    private View.OnClickListener planListener=new View.OnClickListener()
    {
      @Override
      public void onClick(View view) 
      {
    	  if(view==btnUnfinish)
    	  {
    		  plan_flag =7;//未完成
    	  }
    	  else if(view==btnBonus)
    	  {
    		  plan_flag = 8;//已成功
    	  }
    	  else if(view==btnAll)
    	  {
    		  plan_flag = 9;//所有
    	   }
    	  // Resets paging and clears the rows, so the new filter's first page replaces the old
    	  // list; setSelection(0) scrolls back to the top.
    	  page_index=0;
    	  list.clear();
    	  myAdapter.notifyDataSetChanged();
    	  lvRecord.setSelection(0);
    	  // Greys all three buttons, then highlights the tapped one.
    	  btnUnfinish.setBackgroundResource(R.drawable.button_g);
    	  btnBonus.setBackgroundResource(R.drawable.button_g);
    	  btnAll.setBackgroundResource(R.drawable.button_g);
    	  view.setBackgroundResource(R.drawable.button_o);
    	  getUserStakeList(false);
       }
    };
    /**
     * 投注记录点击监听
     */
    private AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
      {
    	   turnDetailActivity(position);
      }
    };
    /**
     * 彩种下拉列表监听
     */
    private View.OnClickListener lotteryListener=new View.OnClickListener()
    {
      @Override
      public void onClick(View v) 
      {
    	  // The toggle below decides the final visibility: an open drop-down closes, and a closed
    	  // one opens with the cut top background.
    	  llLottery.setVisibility(View.VISIBLE);
    	  if(!isVisable){//判断弹出窗口是否已经点开
    		  isVisable=true;
    		  llLottery.setVisibility(View.VISIBLE);
    		  layoutTop.setBackgroundResource(R.drawable.activity_top_cut);
    	  }else{
    		  isVisable=false;
    		  llLottery.setVisibility(View.GONE);
    		  layoutTop.setBackgroundResource(R.drawable.activity_top);
    	  }
       }
    };
    /**
  	 * 返回监听
  	 */
  	private View.OnClickListener returnListener=new View.OnClickListener()
  	{
  		@Override
  		public void onClick(View v) 
  		{
  			finish();
  		}
  	};
    
   
	private void turnDetailActivity(int position)
	{
		// position indexes list directly; the detail screen receives the serial id, the lottery
		// code and the plan type as extras.
		String lotno=list.get(position).getLotteryId();
		Intent intent=new Intent(this,JoinDetailActivity.class);
		intent.putExtra("serialId", list.get(position).getSerialId());
		intent.putExtra("lotteryId", lotno);
		intent.putExtra("isJoin", list.get(position).getSchTypes());	
		startActivity(intent);
	}
	
	/**
	 * 加载 ListView 每行数据适配器
	 */
    class MyAdapter extends BaseAdapter 
    {
    	private LayoutInflater mInflater;
    	public MyAdapter(Context context) 
    	{
			this.mInflater = LayoutInflater.from(context);
		}
    	
		@Override
		public int getCount() 
		{
			return list.size();
		}
		
		@Override
		public Object getItem(int position) 
		{
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			   ViewHolder holder = null;
			   // Inflates a row only when no recycled view is given, and keeps its TextViews in a
			   // ViewHolder tag so later rows skip findViewById.
			   if (convertView == null)
			   {
						convertView = mInflater.inflate(R.layout.channel_record_item, null);
						holder = new ViewHolder();
						holder.time = (TextView)convertView.findViewById(R.id.tvTime);
						holder.issue = (TextView)convertView.findViewById(R.id.tvIssue);
						holder.money = (TextView)convertView.findViewById(R.id.tvJoinMoney);
						holder.status = (TextView)convertView.findViewById(R.id.tvStatus);
						holder.schType = (TextView)convertView.findViewById(R.id.tvSchType);
						holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
						convertView.setTag(holder);
					}
				else 
				{
						holder = (ViewHolder) convertView.getTag();
				}
				StakeRepInfo sr=list.get(position);
				holder.issue.setText(Html.fromHtml("<font color='#666666'>第</font><font color='#333333'>"
						+sr.getIssue()+"</font><font color='#666666'>期</font>"));
				// A positive bonus replaces the status text with the formatted bonus amount.
				if(sr.getMyBonusValue() > 0)
					holder.status.setText("￥" +NetTool.moneyFormat(sr.getMyBonusValue()));
				else
					holder.status.setText(sr.getSchStatus());
				holder.time.setText(sr.getAddTime());
				holder.money.setText(Html.fromHtml("<font color='#666666'>认购金额:</font><font color='#ff3300'>￥"
								+NetTool.moneyFormat(sr.getCurrentValue())+"</font>"));
				// A blank value or the literal string null shows an empty plan type.
				if(!NetTool.isEmpty(sr.getSchType()) && !"null".equals(sr.getSchType()))
					holder.schType.setText(sr.getSchType());
				else
					holder.schType.setText("");
				
				// Looks up the row's lottery code in NetConstant.PAPER_CODE. The two grouped code
				// sets get shared titles and hide the issue; other codes use the server's
				// description. When nothing matches, tvName and issue keep what the recycled view
				// last showed.
				for(int i=0;i<NetConstant.ICONS.length;i++ )
				{
					if(NetConstant.PAPER_CODE[i].equals(sr.getLotteryId()))
					{
						if(sr.getLotteryId().equals("218")||sr.getLotteryId().equals("211")
								||sr.getLotteryId().equals("212")||sr.getLotteryId().equals("213")
								||sr.getLotteryId().equals("210"))
						{
							holder.tvName.setText(R.string.title_jcz);
							holder.issue.setVisibility(View.GONE);
						}
						else if(sr.getLotteryId().equals("214")||sr.getLotteryId().equals("215")
								||sr.getLotteryId().equals("216")||sr.getLotteryId().equals("217"))
						{
							holder.tvName.setText(R.string.title_jcl);
							holder.issue.setVisibility(View.GONE);
						}
						else
						{
							holder.tvName.setText(sr.getLotteryDesc());
							holder.issue.setVisibility(View.VISIBLE);
						}
						break;
					}
				}
			return convertView;
		  }
		  
		  class ViewHolder 
		  {
			  TextView tvName; //标题
		      TextView issue;//投注期号
		      TextView time;//添加时间
		      TextView money;//认购金额
		      TextView status;//状态
		      TextView schType;//方案类型
		  }
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    } 
}
