/*
 * Lists the SubjectType rows whose maintype column contains the current AppConfig.mainType and
 * shows a total: the sum of each row's no_num count for that type. Every onResume calls
 * refreshData, which queries, sums and rebinds the list. Tapping the total opens WorkActivity with
 * TYPE1 4 and TYPE2 0. Tapping a row is reported back through the handler and opens it with TYPE1
 * 4 and that row's id. Each launch happens only when the count involved is nonzero.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.adapter.QuestionListAdapter;
import drivinglicense.data.Application;
import drivinglicense.data.AppConfig;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.SubjectType;

import java.util.List;

import order.listview.MyListView;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_notdo)
public class NotDoActivity extends BaseActivity{
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;		
	@ViewInject(R.id.list_notdo)
	private MyListView list_notdo;
	@ViewInject(R.id.btn_allnotdo)
	private RelativeLayout btn_allnotdo;   
	@ViewInject(R.id.t_allcount)
	private TextView t_allcount;
	
    private QuestionListAdapter adapter;
    /**
     * One Intent is reused for every launch. Extras go under the same keys each time, so each
     * launch carries the values just set.
     */
    private Intent intent;
    private List<SubjectType> records=null;
    private int selectedIndex=0;
    private int allcount=0;   
	
	/**
	 * Reads one of four per-type field sets, chosen by AppConfig.mainType. For example, mainType 2
	 * with no_num and index 0 returns records.get(0).noNum2. An unknown column name, or a mainType
	 * outside 1 to 4, gives 0. records must be non-null and temp must be a valid index.
	 */
	private int getCount(String columnName,int temp){
		switch (AppConfig.mainType) {
		case 1:
			if(columnName.equals("c_num"))
				return records.get(temp).cNum1;
			else if(columnName.equals("w_num"))
				return records.get(temp).wNum1;
			else if(columnName.equals("no_num"))
				return records.get(temp).noNum1;
			else if(columnName.equals("current_id"))
				return records.get(temp).currentId1;
			else return 0;
		case 2:
			if(columnName.equals("c_num"))
				return records.get(temp).cNum2;
			else if(columnName.equals("w_num"))
				return records.get(temp).wNum2;
			else if(columnName.equals("no_num"))
				return records.get(temp).noNum2;
			else if(columnName.equals("current_id"))
				return records.get(temp).currentId2;
			else return 0;
		case 3:
			if(columnName.equals("c_num"))
				return records.get(temp).cNum3;
			else if(columnName.equals("w_num"))
				return records.get(temp).wNum3;
			else if(columnName.equals("no_num"))
				return records.get(temp).noNum3;
			else if(columnName.equals("current_id"))
				return records.get(temp).currentId3;
			else return 0;
		case 4:
			if(columnName.equals("c_num"))
				return records.get(temp).cNum4;
			else if(columnName.equals("w_num"))
				return records.get(temp).wNum4;
			else if(columnName.equals("no_num"))
				return records.get(temp).noNum4;
			else if(columnName.equals("current_id"))
				return records.get(temp).currentId4;
			else return 0;

		default:
			return 0;
		}
		
	}	
	private void initViews(){
		intent = new Intent();		
		btn_back.setOnClickListener(this);
		btn_allnotdo.setOnClickListener(this);		
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:			
			this.finish();
			break;
		case R.id.btn_allnotdo:
			// A total of 0 means no row has a nonzero count, so the tap does nothing.
			if(allcount!=0){
		    	intent.setClass(this, WorkActivity.class);			    	
		    	intent.putExtra("TYPE1", 4);		    	
		    	intent.putExtra("TYPE2", 0);
		    	startActivity(intent);	    	
		    }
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
	 * Passed to the adapter in refreshData. A message with what 3 carries a row index in arg1, and
	 * a row whose count is 0 does not open anything.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				selectedIndex = msg.arg1;
				if (getCount("no_num",selectedIndex) != 0) {
			    	intent.setClass(NotDoActivity.this, WorkActivity.class);			    	
			    	intent.putExtra("TYPE1", 4);
			    	intent.putExtra("TYPE2", records.get(selectedIndex).id);
			    	startActivity(intent);
				}
			}
		}
	
	};
	
	/**
	 * Runs on every resume so counts stay current after questions are answered elsewhere. If the
	 * query returns nothing, the old adapter stays in place and the total shows 0; if it fails,
	 * the last loaded records are shown and counted again.
	 */
	private void refreshData(){
		allcount = 0;
		queryRecords();
		if (records != null && records.size() != 0) {
			for (int i = 0; i < records.size(); i++) {
				// Adds up the per-type counts; for example, rows with 3, 0 and 5 give a total of
				// 8.
				allcount = allcount + getCount("no_num",i);
			}
			adapter = new QuestionListAdapter(this,records,handler,3);
			list_notdo.setAdapter(adapter);				
		}
	    t_allcount.setText(String.format("%d", allcount));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}
	private void queryRecords(){
		
		try {
			WhereBuilder whereBuilder = WhereBuilder.b();
			// A LIKE with wildcards on both sides matches any maintype text that contains the
			// digit; for example, mainType 1 matches a value of 134. A DbException is dropped,
			// which leaves records as it was.
			whereBuilder.and("maintype", "like", "%"+AppConfig.mainType+"%");
			records = Application.sdkHelper.selector(SubjectType.class)
					.where(whereBuilder).findAll();	
		} catch (DbException e) {
		} 
	}
}
