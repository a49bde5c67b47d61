/*
 * Shows the SubjectTypeMore rows for the current AppConfig.mainType in two groups. Rows with an id
 * above 2 fill the grid, and rows with an id below 3 back two fixed buttons. A grid cell or either
 * button opens WorkActivity with TYPE1 6, the row's id and code as TYPE2 and TYPE3, and the row's
 * current id for the active type as C_NUM. The chapter button opens ChapterActivity. loadData runs
 * on every resume, so the lists and the grid are reloaded whenever the screen comes back into
 * view.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.drivinglicense.R;

import drivinglicense.adapter.SpecialListAdapter;
import drivinglicense.data.Application;
import drivinglicense.data.AppConfig;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.SubjectTypeMore;

import java.util.List;

import order.listview.MyGridView;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_special)
public class SpecialActivity extends BaseActivity{
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;		
	@ViewInject(R.id.list_special)
	private MyGridView list_special;
	@ViewInject(R.id.btn_chapter)
	private LinearLayout btn_chapter;
	@ViewInject(R.id.btn_more_type1)
	private LinearLayout btn_more_type1;
	@ViewInject(R.id.btn_more_type2)
	private LinearLayout btn_more_type2;
	
    private SpecialListAdapter adapter;
    private Intent intent;
    private List<SubjectTypeMore> list1 = null;
    private List<SubjectTypeMore> list2 = null;
    private int selectedIndex=0;
    
  //----------------------获取当前考题编号值---------------------------
	private int getCurrentId(String columnName,int temp,int tempType){
		switch (AppConfig.mainType) {	
		case 1:
			if(columnName.equals("current_id"))
			{
				if(tempType==1)
				   return 	list1.get(temp).currentId1;
				else 
					return list2.get(temp).currentId1;
			}

			else return 0;
		case 2:
			if(columnName.equals("current_id"))
			{
				if(tempType==1)
				   return 	list1.get(temp).currentId2;
				else 
					return list2.get(temp).currentId2;
			}

			else return 0;
		case 3:
			if(columnName.equals("current_id"))
			{
				if(tempType==1)
				   return 	list1.get(temp).currentId3;
				else 
					return list2.get(temp).currentId3;
			}

			else return 0;
		case 4:
			if(columnName.equals("current_id"))
			{
				if(tempType==1)
				   return 	list1.get(temp).currentId4;
				else 
					return list2.get(temp).currentId4;
			}

			else return 0;

		default:
			return 0;
		}
		
	}
	private void initViews(){
		intent = new Intent();			
		btn_back.setOnClickListener(this);
		btn_chapter.setOnClickListener(this);
		btn_more_type1.setOnClickListener(this);
		btn_more_type2.setOnClickListener(this);
					
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:			
			this.finish();
			break;
		case R.id.btn_more_type1:
	    	intent.setClass(this, WorkActivity.class);			    	
	    	intent.putExtra("TYPE1", 6);		    	
	    	// The two fixed buttons use positions 0 and 1 of list2, in the order the query
	    	// returned them, so list2 needs at least two rows before these taps.
	    	intent.putExtra("TYPE2", list2.get(0).id);
	    	intent.putExtra("TYPE3", list2.get(0).code);
	    	intent.putExtra("C_NUM", getCurrentId("current_id",0,2));
	    	startActivity(intent);
			break;
		case R.id.btn_more_type2:
	    	intent.setClass(this, WorkActivity.class);			    	
	    	intent.putExtra("TYPE1", 6);		    	
	    	intent.putExtra("TYPE2", list2.get(1).id);
	    	intent.putExtra("TYPE3", list2.get(1).code);
	    	intent.putExtra("C_NUM", getCurrentId("current_id",1,2));
	    	startActivity(intent);
			break;
		case R.id.btn_chapter:
	    	intent.setClass(this, ChapterActivity.class);			    	
	    	startActivity(intent);
			break;
		
		default:
			break;
		}		
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initViews();
		
	}
	/**
	 * Passed to the grid adapter. A message with what 3 carries the tapped cell's index into list1
	 * in arg1.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				selectedIndex = msg.arg1;
				
		    	intent.setClass(SpecialActivity.this, WorkActivity.class);			    	
		    	intent.putExtra("TYPE1", 6);
		    	intent.putExtra("TYPE2", list1.get(selectedIndex).id);
		    	intent.putExtra("TYPE3", list1.get(selectedIndex).code);
		    	intent.putExtra("C_NUM", getCurrentId("current_id",selectedIndex,1));
		    	startActivity(intent);
				
			}
		}
	
	};
	
	private void loadData(){		
		try {
			WhereBuilder whereBuilder = WhereBuilder.b();
			// The id is above 2 here and below 3 in the second query, so each row of the type
			// lands in exactly one list. The maintype LIKE accepts any value that contains the
			// digit.
			whereBuilder.and("maintype", "like", "%"+AppConfig.mainType+"%");whereBuilder.and("id",">",2);
			list1 = Application.sdkHelper.selector(SubjectTypeMore.class)
					.where(whereBuilder).findAll();
			
			WhereBuilder whereBuilder2 = WhereBuilder.b();
			whereBuilder2.and("maintype", "like", "%"+AppConfig.mainType+"%");whereBuilder2.and("id","<",3);
			list2 = Application.sdkHelper.selector(SubjectTypeMore.class)
					.where(whereBuilder2).findAll();
		} catch (DbException e) {
		} 
		// If a query throws, the rest of the try block is skipped and the lists keep their
		// previous values. The grid is rebound only when list1 has rows; otherwise the old adapter
		// stays.
		if (list1 != null && list1.size() != 0) {
			adapter = new SpecialListAdapter(this,list1,handler);
			list_special.setAdapter(adapter);				
		}		
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}


}
