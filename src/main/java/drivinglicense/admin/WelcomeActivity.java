/*
 * Shows the welcome layout for 1500 ms, then opens MainActivity and finishes itself so that back
 * does not return here.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.drivinglicense.R;

import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.welcome)
public class WelcomeActivity extends BaseActivity{
	private Intent intent;
	public boolean isStart = false;
	private void enterApp(){				
			intent = new Intent();		
			Handler handler;
			handler = new Handler();
			// The delayed task is posted without being kept or removed, which is why run checks
			// isFinishing first.
			handler.postDelayed(new Runnable() {
				public void run() {
					// 等待期间已按返回键离开，则不再进入主界面
					if (isFinishing()) {
						return;
					}
					intent.setClass(WelcomeActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			}, 1500);
		}		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注入View
		x.view().inject(this);	
		enterApp();

	}


}
