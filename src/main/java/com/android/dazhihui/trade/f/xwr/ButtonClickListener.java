/*
 * Click handler of the pledge supplement window.
 */
package com.android.dazhihui.trade.f.xwr;

import android.os.Bundle;
import android.view.View;

import com.huarongzq.dzh.R;

/** btn_oprate submits the pledge once the input checks out; btn_choose picks a contract. */
class ButtonClickListener implements View.OnClickListener {
	private final XwrEntrustBczy screen;

	ButtonClickListener(XwrEntrustBczy screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_oprate) {
			// The pledge is submitted only when validateInput returns true; otherwise nothing is
			// sent.
			if (screen.validateInput()) {
				screen.submitPledge();
			}
		} else if (v.getId() == R.id.btn_choose) {
			Bundle bundle = new Bundle();
			// The contract picker is XwrQuiry on screen 12738, with isbczy set to true.
			bundle.putInt("screenId", 12738);
			bundle.putBoolean("isbczy", true);
			screen.startScreen(XwrQuiry.class, bundle);
		}
	}
}
