/*
 * Lists every ImageType row from the database and leads from a tapped category to its record grid.
 * Each onResume reloads the whole table and binds a new adapter. The adapter reports taps back
 * through the handler with what 3 and the row position in arg1. Only categories whose num is
 * non-zero open IconRecordActivity, which receives the category id as "TYPE" and its name as
 * "TITLE".
 */
package drivinglicense.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.example.drivinglicense.R;

import drivinglicense.adapter.IconTypeAdapter;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.ImageType;

import java.util.List;

import order.listview.MyListView;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 非常规图解列表
 */
@ContentView(R.layout.lay_icon_type)
public class IconTypeActivity extends BaseActivity {

    //返回按钮
    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    //列表视图
    @ViewInject(R.id.list_icon_type)
    private MyListView listView;

    //图解类别列表
    private List<ImageType> types = null;

    //图解类别列表适配器
    private IconTypeAdapter adapter;

    //列表项选中索引
    private int selectedIndex = 0;

    //界面跳转辅助
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate picks up table changes made while another
        // screen was in front.
        showTypes();
    }

    //初始化视图
    private void initViews() {
        //初始化辅助变量
        intent = new Intent();

        //给控件注册监听事件
        backButton.setOnClickListener(this);
    }

    //显示列表
    private void showTypes() {
        loadData();
        // With null or empty types no adapter is set, and the list stays as it was.
        if (types != null && types.size() != 0) {
            adapter = new IconTypeAdapter(this, types, handler);
            listView.setAdapter(adapter);
        }
    }

    //从数据库加载数据
    private void loadData() {
        try {
            // findAll returns every category, with no filter on the current exam type.
            types = Application.sdkHelper.findAll(ImageType.class);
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
            // Code 3 is the tap signal from IconTypeAdapter; selectedIndex indexes the types list
            // loaded last, so the adapter must be built from that same list.
            if (msg.what == 3) {
                //记录选中的索引
                selectedIndex = msg.arg1;

                //类别标志不为0时跳转到图解记录列表界面
                if (types.get(selectedIndex).num != 0) {
                    // Reached only when the category's num is non-zero; a category with num 0 does
                    // nothing on tap.
                    intent.setClass(IconTypeActivity.this, IconRecordActivity.class);
                    // These keys must match the ones IconRecordActivity reads with getIntExtra and
                    // getStringExtra.
                    intent.putExtra("TYPE", types.get(selectedIndex).id);
                    intent.putExtra("TITLE", types.get(selectedIndex).name);
                    startActivity(intent);
                }
            }
        }
    };
}
