/*
 * Builds a two-item gallery for picking the lottery type to give, plus left and right buttons that
 * move the selection one item. Each item is built by index from three parallel arrays. Every
 * selection writes the item's title, lotno and position into the activity's givePojo. The starting
 * item comes from preferences under "giveLotno"; if nothing is stored, it defaults to 0 and saves
 * that default.
 */
package com.sellemex.activity.user.give.give.gallery;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.uitl.RWSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 赠送彩票种类选择
 * 
 */
public class CheckGallery {
	/**
	 * Gap between gallery items in pixels, passed to setSpacing.
	 */
	private static final int SPACING = 2;
	public Gallery gallery; 
	GiveTicketActivity giveActivity;
	private View view;
	private RWSharedPreferences shellRW;
	/**
	 * imgId, itemTitles and lotnos are read together by index in initGallery, and the loop is
	 * bounded by imgId.length. An entry added to one array needs matching entries at the same
	 * index in the other two.
	 */
	private int[] imgId = { R.drawable.zc_ssq,
			R.drawable.zc_cp115 }; 

	private String[] itemTitles = { "双色球", "11选5-任选二" };

	private String[] lotnos = { "118","113" }; 

	private List<ItemInfo> itemInfos = new ArrayList<ItemInfo>();

	
	public CheckGallery(GiveTicketActivity giveActivity, View view, RWSharedPreferences shellRW) {
		super();
		this.giveActivity = giveActivity;
		this.view = view;
		this.shellRW = shellRW;
		// initGallery assigns gallery, which the button listeners set up next use when clicked.
		initGallery();
		initNextBtn();
	}

	private void initNextBtn() {
		Button btn = (Button) view.findViewById(R.id.gallery_left_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Scrolls a short negative distance and then sends a d-pad left key, so the
				// gallery steps one item left; the right button below mirrors this with a positive
				// distance.
				gallery.onScroll(null, null, -3, 0);
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			}
		});
		btn = (Button) view.findViewById(R.id.gallery_right_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gallery.onScroll(null, null, 3, 0);
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		});
	}

	private void initGallery() {

		gallery = (Gallery) view.findViewById(R.id.gallery1);
		gallery.setSpacing(SPACING);


		// Combines the three arrays into ItemInfo objects in display order, so position i in the
		// gallery matches index i in each array.
		for (int i = 0; i < imgId.length; i++) {
			ItemInfo item = new ItemInfo();
			item.setImgId(imgId[i]);
			item.setItemTitle(itemTitles[i]);
			item.setLotno(lotnos[i]);
			itemInfos.add(item);
		}

		GalleryAdapter galleryAdapter = new GalleryAdapter(giveActivity,
				itemInfos);
		gallery.setAdapter(galleryAdapter);

		// 监听item选择
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position,
					long id) {
				// Example: selecting position 1 stores the title "11选5-任选二", lotno "113" and
				// galleryP "1".
				giveActivity.givePojo.setLotnoName(itemInfos.get(position).getItemTitle());
				giveActivity.givePojo.setLotno(itemInfos.get(position).getLotno());
				giveActivity.givePojo.setGalleryP(position + "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Runs after the adapter and listener are set, so the stored position is applied to a
		// populated gallery.
		initGalleryIndex();
	}
	
	private void initGalleryIndex() {
		// An empty stored value means no choice has been saved yet; position 0 is used and written
		// back under the same key.
		String savedPosition = shellRW.getStringValue("giveLotno");
		if (savedPosition.equals("")) {
			savedPosition = "0";
			shellRW.putStringValue("giveLotno", savedPosition);
		}
		int giveLotnoP = Integer.parseInt(savedPosition);
		gallery.setSelection(giveLotnoP);
	}

	/** 项数据对象 **/
	public class ItemInfo {
		int imgId; // 彩种 图片id
		String itemTitle; // 彩种名称
		String lotno; // 彩种号
		
		public String getLotno() {
			return lotno;
		}
		public void setLotno(String lotno) {
			this.lotno = lotno;
		}
		public int getImgId() {
			return imgId;
		}
		public void setImgId(int imgId) {
			this.imgId = imgId;
		}
		public String getItemTitle() {
			return itemTitle;
		}
		public void setItemTitle(String itemTitle) {
			this.itemTitle = itemTitle;
		}
	}

	


	/**
	 * 
	 * @category 画廊 适配器
	 */
	public class GalleryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ItemInfo> itemInfos;

		public GalleryAdapter(Context context, List<ItemInfo> itemInfos) {
			// 将构造函数的参数传递给全局变量
			this.mInflater = LayoutInflater.from(context);
			// Keeps the same list instance that CheckGallery fills, so items are shared rather
			// than copied.
			this.itemInfos = itemInfos;
		}

		public int getCount() {
			return itemInfos.size();
		}

		public Object getItem(int position) {
			return itemInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new item view on each call and fills its image and title from the item at
		 * position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// 某个项
			ItemInfo itemInfo = itemInfos.get(position);

			convertView = mInflater.inflate(R.layout.give_gallery_item, null);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.item_img);
			TextView textTile = (TextView) convertView
					.findViewById(R.id.item_title);
			image.setImageResource(itemInfo.getImgId());
			textTile.setText(itemInfo.getItemTitle());
			return convertView;
		}
	}

}
