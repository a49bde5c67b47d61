/*
 * Shows a grid of illustration records for one category and opens a tapped record's image full
 * screen. The category id and header title arrive as the "TYPE" and "TITLE" extras. Each onResume
 * re-reads them, queries the ImageRecord rows whose typeid matches, and binds a fresh adapter. The
 * adapter reports taps through the handler below with what 3 and the position in arg1, and that
 * position indexes the records list loaded last.
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.adapter.IconRecordAdapter;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.ImageRecord;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 非常规图解
 */
@ContentView(R.layout.lay_icon_record)
public class IconRecordActivity extends BaseActivity {

    //返回按钮
    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    //标题
    @ViewInject(R.id.t_title)
    private TextView titleView;

    //列表视图
    @ViewInject(R.id.list_icon_record)
    private GridView recordGrid;

    //图解记录列表
    private List<ImageRecord> records = null;

    //列表项选中索引
    private int selectedIndex = 0;

    //图解数据的类型id
    private int typeId = 0;

    //图解数据的类型标题
    private String title;

    //图解记录列表适配器
    private IconRecordAdapter adapter;

    //界面跳转辅助
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initViews, because the annotated view fields stay unset until
        // it does.
        x.view().inject(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate rebuilds the grid each time the user comes back
        // from the image screen.
        showRecords();
    }

    //初始化视图
    private void initViews() {
        //初始化辅助变量
        intent = new Intent();

        //给控件注册监听事件
        backButton.setOnClickListener(this);
    }

    //显示列表
    private void showRecords() {
        loadData();
        // When records is null or empty no adapter is set, so the grid keeps whatever it showed
        // before.
        if(records != null && records.size() != 0){
            adapter = new IconRecordAdapter(IconRecordActivity.this, records, handler);
            recordGrid.setAdapter(adapter);
        }
    }

    //从数据库加载数据
    private void loadData() {
        //获取传过来的类型id
        typeId = getIntent().getIntExtra("TYPE", 0);

        //获取传过来的标题
        title = getIntent().getStringExtra("TITLE");
        // A missing or empty title leaves the layout's default header text.
        if(title != null && !title.equals("")){
            titleView.setText(title);
        }

        //查询指定类型id的图解数据
        try {
            // A missing "TYPE" extra defaults to 0, so the query then looks for rows with typeid
            // 0.
            records = Application.sdkHelper.selector(ImageRecord.class).where("typeid", "=", typeId).findAll();
        } catch (DbException e) {
        }
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回上一页
                finish();
                break;
        }
    }

    //列表项选中事件
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 3 is the item-tap signal from IconRecordAdapter; other codes are ignored.
            if (msg.what == 3) {
                //记录选中的索引
                selectedIndex = msg.arg1;

                //打开选中的图解大图
                intent.setClass(IconRecordActivity.this, ImageActivity.class);
                // The record's img field is a drawable name, which ImageActivity turns into a
                // resource id.
                intent.putExtra("imgname", records.get(selectedIndex).img);
                startActivity(intent);
            }
        }
    };
}
