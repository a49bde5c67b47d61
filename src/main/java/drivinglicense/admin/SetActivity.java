/*
 * A full-width settings panel at the bottom of the screen. It holds two on/off flags,
 * AppConfig.autoNext and AppConfig.nightMode, and a text size of 18, 20 or 22. initViews paints
 * the controls from the current globals. Each change in onClick updates a global and repaints,
 * then saveSettings notifies the static listener with id 1 and writes all three settings to
 * preferences. setListener must have been called before any change, because saveSettings calls the
 * listener directly.
 */
package drivinglicense.admin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.Application;
import drivinglicense.data.AppConfig;
import drivinglicense.data.BaseActivity;

public class SetActivity extends BaseActivity {
	private TextView btn_set;
	private RelativeLayout btn_1, btn_2;
	private ImageView icon_1, icon_2;
	private LinearLayout lay_all_set;

	private ImageView img_line1, img_line2, img_line3;
	private TextView btn_textsize1, btn_textsize2, btn_textsize3;

	private void initViews() {
		lay_all_set = (LinearLayout) this.findViewById(R.id.lay_all_set);
		btn_set = (TextView) this.findViewById(R.id.btn_set);
		btn_1 = (RelativeLayout) this.findViewById(R.id.btn_1);
		btn_2 = (RelativeLayout) this.findViewById(R.id.btn_2);
		icon_1 = (ImageView) this.findViewById(R.id.icon_1);
		icon_2 = (ImageView) this.findViewById(R.id.icon_2);

		btn_textsize1 = (TextView) findViewById(R.id.btn_textsize1);
		btn_textsize2 = (TextView) findViewById(R.id.btn_textsize2);
		btn_textsize3 = (TextView) findViewById(R.id.btn_textsize3);

		img_line1 = (ImageView) findViewById(R.id.img_line1);
		img_line2 = (ImageView) findViewById(R.id.img_line2);
		img_line3 = (ImageView) findViewById(R.id.img_line3);

		btn_set.setOnClickListener(this);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		icon_1.setOnClickListener(this);
		icon_2.setOnClickListener(this);

		btn_textsize1.setOnClickListener(this);
		btn_textsize2.setOnClickListener(this);
		btn_textsize3.setOnClickListener(this);

		// The controls start from the in-memory globals, not from preferences, so they show
		// whatever values are currently in memory.
		if (AppConfig.autoNext)
			icon_1.setBackgroundResource(R.drawable.check_on);
		else
			icon_1.setBackgroundResource(R.drawable.check_off);

		if (AppConfig.nightMode) {
			icon_2.setBackgroundResource(R.drawable.check_on);
			lay_all_set.setBackgroundColor(getResources().getColor(R.color.bg_gray4));

			img_line1.setBackgroundColor(getResources().getColor(R.color.bg_gray5));
			img_line2.setBackgroundColor(getResources().getColor(R.color.bg_gray5));
			img_line3.setBackgroundColor(getResources().getColor(R.color.bg_gray5));
		} else {
			icon_2.setBackgroundResource(R.drawable.check_off);
			lay_all_set.setBackgroundColor(getResources().getColor(R.color.white));

			img_line1.setBackgroundColor(getResources().getColor(R.color.line_gray6));
			img_line2.setBackgroundColor(getResources().getColor(R.color.line_gray6));
			img_line3.setBackgroundColor(getResources().getColor(R.color.line_gray6));
		}

		// The chosen size is drawn in main_color and the other two in black_1. A size other than
		// 18, 20 or 22 leaves all three as laid out.
		switch (AppConfig.textSize) {
		case 18:
			btn_textsize1.setTextColor(getResources().getColor(R.color.main_color));
			btn_textsize2.setTextColor(getResources().getColor(R.color.black_1));
			btn_textsize3.setTextColor(getResources().getColor(R.color.black_1));
			break;
		case 20:
			btn_textsize1.setTextColor(getResources().getColor(R.color.black_1));
			btn_textsize2.setTextColor(getResources().getColor(R.color.main_color));
			btn_textsize3.setTextColor(getResources().getColor(R.color.black_1));
			break;
		case 22:
			btn_textsize1.setTextColor(getResources().getColor(R.color.black_1));
			btn_textsize2.setTextColor(getResources().getColor(R.color.black_1));
			btn_textsize3.setTextColor(getResources().getColor(R.color.main_color));
			break;
		default:

			break;
		}

		// When autoNextOption is nonzero, the autoNext row and the divider img_line2 are hidden.
		if (AppConfig.autoNextOption == 0) {
			btn_1.setVisibility(View.VISIBLE);
			img_line2.setVisibility(View.VISIBLE);
		} else {
			btn_1.setVisibility(View.GONE);
			img_line2.setVisibility(View.GONE);
		}

	}

	/**
	 * Writes all three settings on every change, not only the one that changed, and commit is
	 * synchronous. The listener is told before the write happens.
	 */
	private void saveSettings() {
		listener.onSettingsChanged(1);
		SharedPreferences.Editor editor = Application.preferences.edit();
		editor.putInt("dl_textsize", AppConfig.textSize);
		editor.putBoolean("dl_tf_night", AppConfig.nightMode);
		editor.putBoolean("dl_tf_next", AppConfig.autoNext);
		editor.commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its check icon share one case, so tapping either one toggles the flag.
		case R.id.btn_1:
		case R.id.icon_1:
			if (AppConfig.autoNext) {
				AppConfig.autoNext = false;
				icon_1.setBackgroundResource(R.drawable.check_off);
			} else {
				AppConfig.autoNext = true;
				icon_1.setBackgroundResource(R.drawable.check_on);
			}
			break;
		case R.id.btn_2:
		case R.id.icon_2:
			// Repaints the same views that initViews paints: bg_gray4 and bg_gray5 for night,
			// white and line_gray6 for day.
			if (AppConfig.nightMode) {
				AppConfig.nightMode = false;
				icon_2.setBackgroundResource(R.drawable.check_off);
				lay_all_set.setBackgroundColor(getResources().getColor(R.color.white));

				img_line1.setBackgroundColor(getResources().getColor(R.color.line_gray6));
				img_line2.setBackgroundColor(getResources().getColor(R.color.line_gray6));
				img_line3.setBackgroundColor(getResources().getColor(R.color.line_gray6));
			} else {
				AppConfig.nightMode = true;
				icon_2.setBackgroundResource(R.drawable.check_on);
				lay_all_set.setBackgroundColor(getResources().getColor(R.color.bg_gray4));

				img_line1.setBackgroundColor(getResources().getColor(R.color.bg_gray5));
				img_line2.setBackgroundColor(getResources().getColor(R.color.bg_gray5));
				img_line3.setBackgroundColor(getResources().getColor(R.color.bg_gray5));
			}

			break;
		case R.id.btn_textsize1:
			// Tapping the size already in effect returns early, which skips both the listener and
			// the write. For example, with textSize 20, tapping the second button does nothing.
			if (AppConfig.textSize != 18) {
				AppConfig.textSize = 18;
				btn_textsize1.setTextColor(getResources().getColor(R.color.main_color));
				btn_textsize2.setTextColor(getResources().getColor(R.color.black_1));
				btn_textsize3.setTextColor(getResources().getColor(R.color.black_1));
			} else
				return;

			break;
		case R.id.btn_textsize2:
			if (AppConfig.textSize != 20) {
				AppConfig.textSize = 20;
				btn_textsize1.setTextColor(getResources().getColor(R.color.black_1));
				btn_textsize2.setTextColor(getResources().getColor(R.color.main_color));
				btn_textsize3.setTextColor(getResources().getColor(R.color.black_1));
			} else
				return;

			break;
		case R.id.btn_textsize3:
			if (AppConfig.textSize != 22) {
				AppConfig.textSize = 22;
				btn_textsize1.setTextColor(getResources().getColor(R.color.black_1));
				btn_textsize2.setTextColor(getResources().getColor(R.color.black_1));
				btn_textsize3.setTextColor(getResources().getColor(R.color.main_color));
			} else
				return;

			break;
		// Closing the panel and any unknown view return before saveSettings, so only a real change
		// reaches it.
		case R.id.btn_set:
			this.finish();
			return;
		default:
			return;
		}
		saveSettings();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lay_set);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. With bottom gravity, the
		// window sits as a strip along the bottom of the screen.
		this.getWindow().setLayout(-1, -2);
		this.getWindow().setGravity(Gravity.BOTTOM);
		initViews();

	}

	/**
	 * Callback for setting changes; saveSettings always passes 1 as receiverId.
	 */
	public interface OnSettingsChangedListener {
		public void onSettingsChanged(int receiverId);
	}

	/**
	 * Static, so it is shared by every instance and stays set until setListener replaces it.
	 */
	private static OnSettingsChangedListener listener;

	public static void setListener(OnSettingsChangedListener listener) {
		SetActivity.listener = listener;
	}

}
