/*
 * Lets the user choose which entries from a fixed list of menu names appear as shortcuts.
 * initViews builds the whole layout in code: one check box per name, with boxes pre-checked when
 * their index appears in AppState.shortcutMenus, followed by a confirm button handled by
 * ShortCutConfirmListener. collectSelected packs the checked indices into selectedMenus and
 * returns their count. onCreateDialog supplies the warnings that the shortcut count must be
 * neither above nor below four.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.huarongzq.dzh.R;

/**
 * 快捷栏设置界面
 */
	public class ShortCutSettingScreen extends WindowsManager {
		/** 快捷功能名称集合 */
		private String[] menuNames = { "我的自选", "最新浏览", "涨跌排行", "大盘指数", "DDE决策", "5分钟涨幅", "板块监测", "阶段统计", "全球市场", "股指期货",
				"港股市场", "全球指数", "精品资讯", "委托交易", "账户管理", "社区", "设置" };
		/** 快捷功能选择Checkbox集合 */
		private CheckBox[] menuCheckBoxes = null;
		/** 被选中功能集合 */
		byte[] selectedMenus = null;

		@Override
		public void initViews() {
			/*
			 * 界面基本布局：RelativeLayout
			 */
			RelativeLayout baseLayout = new RelativeLayout(this);
			baseLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			/* 初始化滚动布局 */
			ScrollView mScrollView = new ScrollView(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 创建布局对象
			layoutParams.addRule(RelativeLayout.RIGHT_OF, 3);
			mScrollView.setLayoutParams(layoutParams);
			/* 竖向线性布局 */
			LinearLayout mLinearLayout = new LinearLayout(this);
			mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mLinearLayout.setOrientation(LinearLayout.VERTICAL);
			/* 整合布局 */
			baseLayout.addView(mScrollView);
			// A ScrollView takes only one direct child, so the linear layout is its sole content.
			mScrollView.removeAllViews();
			mScrollView.addView(mLinearLayout);

			menuCheckBoxes = new CheckBox[menuNames.length];
			int i;
			for (i = 0; i < menuNames.length; i++) {
				menuCheckBoxes[i] = new CheckBox(this);
				menuCheckBoxes[i].setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				menuCheckBoxes[i].setText(menuNames[i]);
				menuCheckBoxes[i].setChecked(false);
				// Ids run from 1 to the number of names, one above each array index.
				menuCheckBoxes[i].setId(i + 1);
				// A box is checked when its index equals any stored shortcut value; values outside
				// the name range match no box.
				for (int j = 0; j < AppState.shortcutMenus.length; j++) {// 与当前被选中值对比,以把选中的改变状态
					if (i == AppState.shortcutMenus[j]) {
						menuCheckBoxes[i].setChecked(true);
					}

				}
				mLinearLayout.addView(menuCheckBoxes[i]);
			}

			Button button = new Button(this);
			button.setText(getString(R.string.confirm));
			button.setOnClickListener(new ShortCutConfirmListener(this));
			mLinearLayout.addView(button);

			setContentView(baseLayout);
		}

		@Override
		public void handleResponse(NetworkResponse response) {}
		@Override
		public void handleMenuItem(int id) {}
		@Override
		public void onCreateMenu(Menu menu) {}
		/**
		 * 把选中的收集起来
		 * 
		 * @return 选中的个数
		 */
		public int collectSelected() {
			// Checked indices are written from the front of a fresh array as long as the box list,
			// so slots from count onward stay 0; with boxes 0, 3 and 5 checked the array starts 0,
			// 3, 5, 0 and 3 is returned. Callers must read only the first count bytes, because a
			// trailing 0 looks the same as index 0.
			int count = 0;
			selectedMenus = new byte[menuCheckBoxes.length];
			for (int i = 0; i < menuCheckBoxes.length; i++) {
				if (menuCheckBoxes[i].isChecked()) {
					selectedMenus[count] = (byte) i;// 保存选中值
					count++;
				}
			}
			return count;
		}

		@Override
		public void onTimer() {

		}

		@Override
		public void onWindowPause() {

		}

		@Override
		public void onNetError() {

		}
		@Override
		protected Dialog onCreateDialog(int id) {
			String title;
			// Id 0 gives the too-many message and every other id gives the too-few message, each
			// with one confirm button handled by ShortCutDialogListener.
			if (id == 0) {
				title = "快捷菜单数目不得超出4个，请重新选择！";
			}else{
				title = "快捷菜单数目不得少于4个，请重新选择！";
			}

			return new AlertDialog.Builder(ShortCutSettingScreen.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(title)
					.setPositiveButton(R.string.confirm,
							new ShortCutDialogListener(this)).create();
		}
	}
