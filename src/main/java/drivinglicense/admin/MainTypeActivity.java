/*
 * Lets the user pick one of four numbered types, 1 to 4, and shows the current pick in gray and
 * the other three in white. The pick stays in the mainType field until OK is tapped. Then it is
 * copied to AppConfig.mainType, AppUtils.setupColumns is called, the value is stored under the
 * preference key main_type, and the screen closes. Back closes the screen without saving. The view
 * fields are filled by xUtils injection in onCreate, and that has to happen before initViews wires
 * the listeners.
 */
package drivinglicense.admin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.drivinglicense.R;

import drivinglicense.data.Application;
import drivinglicense.data.AppConfig;
import drivinglicense.data.BaseActivity;
import drivinglicense.utils.AppUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_main_type)
public class MainTypeActivity extends BaseActivity{
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;		
	@ViewInject(R.id.btn_type_xc)
	private LinearLayout btn_type_xc;
	@ViewInject(R.id.btn_type_hc)
	private LinearLayout btn_type_hc;
	@ViewInject(R.id.btn_type_kc)
	private LinearLayout btn_type_kc;
	@ViewInject(R.id.btn_type_mtc)
	private LinearLayout btn_type_mtc;
	@ViewInject(R.id.btn_ok)
	private LinearLayout btn_ok;
	
    /**
     * Pending choice, 1 to 4. A value of 0 means nothing has been chosen yet, and OK then refuses
     * to save.
     */
    private int mainType;
	
	private void initViews(){
		// Starts from the saved global, so tapping OK at once keeps the current type. Only the
		// matching row is highlighted, and a value outside 1 to 4 leaves every row as laid out.
		mainType = AppConfig.mainType;
		
		btn_back.setOnClickListener(this);
		btn_type_xc.setOnClickListener(this);
		btn_type_hc.setOnClickListener(this);
		btn_type_kc.setOnClickListener(this);
		btn_type_mtc.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		switch (mainType) {
		case 1:
			btn_type_xc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			break;
		case 2:
			btn_type_hc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			break;
		case 3:
			btn_type_kc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			break;
		case 4:
			btn_type_mtc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			break;
		default:
			break;
		}
	}	
	/**
	 * Sets the in-memory global before setupColumns is called, then commits the value to
	 * preferences synchronously and closes the screen.
	 */
	private void saveMainType() {
		AppConfig.mainType = mainType;
		AppUtils.setupColumns();
		SharedPreferences.Editor editor = Application.preferences.edit();		
		editor.putInt("main_type", mainType);	
		editor.commit();
		this.finish();
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:			
			this.finish();
			break;
		// Each type tap repaints all four rows so that exactly one is gray. Nothing is saved until
		// OK is tapped.
		case R.id.btn_type_xc:		    
			mainType = 1;		    
			btn_type_xc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			btn_type_hc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_kc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_mtc.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.btn_type_hc:
			mainType = 2;		    
			btn_type_xc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_hc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			btn_type_kc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_mtc.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.btn_type_kc:
			mainType = 3;		    
			btn_type_xc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_hc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_kc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			btn_type_mtc.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.btn_type_mtc:
			mainType = 4;		    
			btn_type_xc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_hc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_kc.setBackgroundColor(getResources().getColor(R.color.white));
			btn_type_mtc.setBackgroundColor(getResources().getColor(R.color.line_gray7));
			break;
		case R.id.btn_ok:
			// Reached only when AppConfig.mainType was 0 on entry and no row was tapped since. A
			// toast asks for a choice and the screen stays open.
			if(mainType==0){
				Toast.makeText(this, "请先选择驾驶证类型", Toast.LENGTH_LONG).show();
			}
			else
	            saveMainType();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills the annotated view fields. Calling initViews before it would act on null
		// views.
		x.view().inject(this);
		initViews();
	}
}
