/*
 * Gives list screens a shared skeleton. onCreate sets a common layout and then builds the list by
 * asking the subclass, in this order, for its data, an adapter over that data and an item click
 * listener. Subclasses supply only those three hooks and may change the top title once the layout
 * is set.
 */
package com.sellemex.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellemex.R;

import java.util.List;

/**
 * 带列表的activity类，抽象类
 */
public abstract class BaseListActivity extends Activity {

	//购彩选择彩种
	protected ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_list);
		
		// This runs inside a subclass's super.onCreate call, before the rest of that subclass's
		// onCreate body, so listData can only rely on fields set at declaration.
		initListView();
		
	}
	
	/**
	 * 初始化列表
	 */
	public void initListView(){
		listView = (ListView) findViewById(R.id.base_list_listview);
		// The data is fetched first and handed to listAdapter, so the adapter shows exactly the
		// list the subclass built.
		List<?> list = listData();
		listView.setAdapter(listAdapter(list));
		listView.setOnItemClickListener(listOnclick());
	}
	
	/**
	 * 设置top标题
	 * 
	 * @param title 标题新文本
	 */
	public void setTopTitle(String title){
		// The view lives in activity_base_list, so call this only after onCreate has set the
		// layout.
		TextView textTitle = (TextView) findViewById(R.id.ruyicai_icon_text);		
		textTitle.setText(title);
	}

	/**
	 * 获取列表点击事件
	 * 
	 * @return OnItemClickListener 列表点击事件监听
	 */
	protected abstract AdapterView.OnItemClickListener listOnclick();

	/**
	 * 添加需要显示的数据
	 * 
	 * @return List 显示列表的数据
	 */
	protected abstract List<?> listData();

	/**
	 * 添加Adapter
	 * 
	 * @param list 列表数据，一般在子类中已经得到，这里返回即可
	 * @return Adapter 显示adapter
	 */

	protected abstract BaseAdapter listAdapter(List<?> list);


}
