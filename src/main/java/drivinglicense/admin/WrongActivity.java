/*
 * Lists the wrong-question categories for the current vehicle type (AppConfig.mainType) and lets
 * the user practice them, clear them or switch the tfWrong setting. Every onResume calls
 * refreshView, which reloads categories with a wrong count above zero and today's wrong questions
 * from the database. It then sums the per-category wrong counts into a total and shows either the
 * list or the empty view. Row taps arrive through the Handler as message 3 and button taps through
 * onClick; both lead to WorkActivity with TYPE1 3. Clearing moves each category's wrong count into
 * its not-done count, resets the wrong flags on question rows, and then refreshes the screen.
 */
package drivinglicense.admin;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;

import drivinglicense.adapter.QuestionListAdapter;
import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.BaseActivity;
import drivinglicense.data.Subject;
import drivinglicense.data.SubjectType;

import java.util.List;

import order.listview.MyListView;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.lay_wrong)
public class WrongActivity extends BaseActivity {

    /**
     * 回退按钮
     */
    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    /**
     * 今日错题按钮
     */
    @ViewInject(R.id.btn_todaywrong)
    private LinearLayout todayWrongLayout;

    /**
     * 全部错题按钮
     */
    @ViewInject(R.id.btn_allwrong)
    private LinearLayout allWrongLayout;

    /**
     * 模式切换按钮
     */
    @ViewInject(R.id.btn_tf)
    private RelativeLayout tfLayout;

    /**
     * tf图标
     */
    @ViewInject(R.id.icon_tf)
    private ImageView tfIcon;


    /**
     * 全部错题数
     */
    @ViewInject(R.id.t_allcount)
    private TextView allCountText;

    /**
     * 清空错题按钮
     */
    @ViewInject(R.id.btn_clear_wrong)
    private LinearLayout clearWrongLayout;

    /**
     * 做一做按钮
     */
    @ViewInject(R.id.btn_to_work)
    private LinearLayout toWorkLayout;

    /**
     * 错题列表view
     */
    @ViewInject(R.id.list_wrong)
    private MyListView wrongListView;

    /**
     * 空数据view
     */
    @ViewInject(R.id.lay_empty)
    private LinearLayout emptyLayout;

    /**
     * scrollView
     */
    @ViewInject(R.id.lay_scrollview)
    private ScrollView scrollView;

    /**
     * 专项分类列表Adapter
     */
    private QuestionListAdapter wrongAdapter;

    /**
     * 专项分类列表数据
     */
    private List<SubjectType> wrongRecords = null;

    /**
     * Row position taken from the last handler message, used as an index into wrongRecords.
     */
    private int selectedIndex = 0;

    /**
     * wrongCount is the sum of the categories' wrong counts and todayWrongCount is the size of
     * today's list; onClick uses both to decide whether the matching entry does anything.
     */
    private int wrongCount = 0, todayWrongCount = 0;

    /**
     * Questions flagged wrong on AppConfig.date, as loaded by loadTodayWrongs.
     */
    private List<Subject> todayWrongList = null;

    /**
     * intent
     */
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
        // Refreshing on every resume makes the counts current again after returning from a
        // practice screen.
        refreshView();
    }

    private void initViews() {
        intent = new Intent();
        backButton.setOnClickListener(this);
        todayWrongLayout.setOnClickListener(this);
        allWrongLayout.setOnClickListener(this);
        tfLayout.setOnClickListener(this);
        clearWrongLayout.setOnClickListener(this);
        toWorkLayout.setOnClickListener(this);
    }

    private void refreshView() {
        // The total is reset before summing because refreshView runs on every resume and would
        // otherwise keep adding to the previous total.
        wrongCount = 0;
        loadWrongRecords();
        loadTodayWrongs();
        // With no categories loaded, the total stays 0 and the list and clear button are hidden in
        // favour of the empty view.
        if (wrongRecords == null || wrongRecords.size() == 0) {
            allCountText.setText(String.format("%d", wrongCount));
            scrollView.setVisibility(View.GONE);
            clearWrongLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Adds the current type's wrong count of each category, e.g. categories holding 3 and
            // 5 give a total of 8.
            for (int i = 0; i < wrongRecords.size(); i++) {
                wrongCount=wrongCount + getStatusCount("w_num", i);
            }
            // The adapter is rebuilt on each refresh with this activity's handler, which is where
            // message 3 for a row is handled.
            wrongAdapter = new QuestionListAdapter(this, wrongRecords, handler, 2);
            wrongListView.setAdapter(wrongAdapter);
            allCountText.setText(String.format("%d", wrongCount));
            scrollView.setVisibility(View.VISIBLE);
            clearWrongLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // The icon is set from the shared flag so it matches the value toggled in onClick and
        // saved in preferences.
        if (AppConfig.tfWrong) {
            tfIcon.setBackgroundResource(R.drawable.check_on);
        } else {
            tfIcon.setBackgroundResource(R.drawable.check_off);
        }
    }

    /**
     * 从分类表读取数据
     */
    private void loadWrongRecords() {
        try {
            WhereBuilder query = WhereBuilder.b();
            // Matches mainType as a substring of maintype with LIKE, so a category whose maintype
            // holds several type digits appears for each of them.
            query.and("maintype", "like", "%" + AppConfig.mainType + "%");
            // Only categories with at least one wrong question for the current type are kept; if
            // the query throws, wrongRecords keeps its previous value, which is null before the
            // first successful load.
            query.and(AppConfig.wNumCol, ">", 0);
            wrongRecords = Application.sdkHelper.selector(SubjectType.class).where(query).findAll();
        } catch (DbException e) {
        }
    }

    /**
     * 从题库表中读取今天做错的题
     */
    private void loadTodayWrongs() {
        try {
            WhereBuilder query = WhereBuilder.b();
            // A wrong-status value of 1 marks a question as answered wrong; clearing sets it back
            // to 0.
            query.and(AppConfig.wStatusCol, "=", 1);
            // Only questions marked wrong whose wrong date equals AppConfig.date are counted as
            // today's.
            query.and(AppConfig.wTimeCol, "=", AppConfig.date);
            todayWrongList = Application.sdkHelper.selector(Subject.class).where(query).findAll();
        } catch (DbException e) {
        }
        // If the query threw, todayWrongList keeps its earlier value, and the count is taken from
        // that.
        if (todayWrongList == null || todayWrongList.size() == 0) {
            todayWrongCount = 0;
        } else {
            todayWrongCount = todayWrongList.size();
        }
    }

    /**
     * 保存到本地sharedPreferences
     */
    private void saveTfState() {
        // commit writes the flag under "dl_tf_wrong" synchronously before returning.
        SharedPreferences.Editor editor = Application.preferences.edit();
        editor.putBoolean("dl_tf_wrong", AppConfig.tfWrong);
        editor.commit();
    }

    /**
     * 点击错题分类后进入该分类的错题练习
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    // arg1 carries the tapped row's position in wrongRecords.
                    selectedIndex = msg.arg1;
                    if (getStatusCount("w_num", selectedIndex) != 0) { // 如果错题数为0，点击将不跳转
                        intent.setClass(WrongActivity.this, WorkActivity.class);
                        intent.putExtra("TYPE1", 3);
                        // TYPE2 carries the category id, whereas the today and all-wrong entries
                        // send 0.
                        intent.putExtra("TYPE2", wrongRecords.get(selectedIndex).id);
                        startActivity(intent);
                    }
                    break;
            }
        }

        ;
    };

    /**
     * 获取各种数量状态的数量值
     *
     * @param type     "c_num"、"w_num" 或 "no_num"
     * @param position 分类在列表中的位置
     * @return 当前车型下该分类的对应数量，未知类型返回0
     */
    private int getStatusCount(String type, int position) {
        // Returns 0 when mainType is outside 1 to 4 or type is not one of the three listed names.
        int result = 0;
        switch (AppConfig.mainType) {
            case 1:
                if (type.equals("c_num")) {
                    // Each car type has its own set of count fields, selected by mainType; every
                    // branch indexes wrongRecords, so it must be loaded and the position in range.
                    result = wrongRecords.get(position).cNum1;
                } else if (type.equals("w_num")) {
                    result = wrongRecords.get(position).wNum1;
                } else if (type.equals("no_num")) {
                    result = wrongRecords.get(position).noNum1;
                }
                break;
            case 2:
                if (type.equals("c_num")) {
                    result = wrongRecords.get(position).cNum2;
                } else if (type.equals("w_num")) {
                    result = wrongRecords.get(position).wNum2;
                } else if (type.equals("no_num")) {
                    result = wrongRecords.get(position).noNum2;
                }
                break;
            case 3:
                if (type.equals("c_num")) {
                    result = wrongRecords.get(position).cNum3;
                } else if (type.equals("w_num")) {
                    result = wrongRecords.get(position).wNum3;
                } else if (type.equals("no_num")) {
                    result = wrongRecords.get(position).noNum3;
                }
                break;
            case 4:
                if (type.equals("c_num")) {
                    result = wrongRecords.get(position).cNum4;
                } else if (type.equals("w_num")) {
                    result = wrongRecords.get(position).wNum4;
                } else if (type.equals("no_num")) {
                    result = wrongRecords.get(position).noNum4;
                }
                break;
        }
        return result;
    }

    /**
     * 清空表中数据
     */
    private void clearWrongRecords() {
        try {
            // Each category's wrong count for the current type is added to its not-done count and
            // then zeroed, e.g. 10 not done and 4 wrong become 14 and 0; only those two columns
            // are written back.
            if (wrongRecords != null && wrongRecords.size() != 0) {
                for (SubjectType type : wrongRecords) {
                    switch (AppConfig.mainType) {
                        case 1:
                            type.noNum1 = type.noNum1 + type.wNum1;
                            type.wNum1 = 0;
                            break;
                        case 2:
                            type.noNum2 = type.noNum2 + type.wNum2;
                            type.wNum2 = 0;
                            break;
                        case 3:
                            type.noNum3 = type.noNum3 + type.wNum3;
                            type.wNum3 = 0;
                            break;
                        case 4:
                            type.noNum4 = type.noNum4 + type.wNum4;
                            type.wNum4 = 0;
                            break;
                    }
                    Application.sdkHelper.update(type, AppConfig.wNumCol, AppConfig.noNumCol);
                }
            }
            // 重置题库中的错题标记
            WhereBuilder query = WhereBuilder.b();
            // Only question rows flagged wrong are changed; the four KeyValue pairs are column
            // assignments that set each named column to 0, not orderings.
            query.and(AppConfig.wStatusCol, "=", 1);
            KeyValue orderBy1 = new KeyValue(AppConfig.wStatusCol, 0);
            KeyValue orderBy2 = new KeyValue(AppConfig.statusCol, 0);
            KeyValue orderBy3 = new KeyValue(AppConfig.wNumKey, 0);
            KeyValue orderBy4 = new KeyValue(AppConfig.yNumCol, 0);
            Application.sdkHelper.update(Subject.class, query, orderBy1, orderBy2, orderBy3, orderBy4);
        } catch (DbException e) {
        }
        //更新界面
        refreshView();
    }

    /**
     * 显示清空错题Dialog
     */
    protected void showClearDialog() {
        // The dialog is shown first and its window content is then replaced with the prompt
        // layout, from which both buttons are looked up.
        AlertDialog clearDialog = new AlertDialog.Builder(this).create();
        clearDialog.show();
        // Touching outside does not close the dialog, so only its two buttons dismiss it.
        clearDialog.setCanceledOnTouchOutside(false);
        Window window = clearDialog.getWindow();
        window.setContentView(R.layout.dialog_back_prompt);
        TextView textPrompt = (TextView) window.findViewById(R.id.text_prompt);
        textPrompt.setText("清空的错题将被设置为'未做题',是否继续清空全部错题？");
        RelativeLayout clearButton = (RelativeLayout) window.findViewById(R.id.btn_dialog_assignment);
        RelativeLayout cancelButton = (RelativeLayout) window.findViewById(R.id.btn_dialog_continue);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs before the dialog closes, and clearWrongRecords refreshes the
                // screen itself.
                clearWrongRecords();
                clearDialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear_wrong:
                showClearDialog();
                break;
            case R.id.btn_todaywrong:
                // todayWrongCount comes from the last refresh, so a toast is shown instead of an
                // empty practice.
                if (todayWrongCount == 0) {
                    Toast.makeText(WrongActivity.this, "今天还没有错题~", Toast.LENGTH_SHORT).show();
                } else {
                    intent.setClass(WrongActivity.this, WorkActivity.class);
                    intent.putExtra("TYPE1", 3);
                    intent.putExtra("TYPE2", 0);
                    // The today entry passes AppConfig.date as TIME, while the all-wrong and
                    // practice entries pass 0.
                    intent.putExtra("TIME", AppConfig.date);
                    startActivity(intent);
                }
                break;
            case R.id.btn_allwrong:
                // With a total of 0 the tap does nothing.
                if (wrongCount != 0) {
                    intent.setClass(WrongActivity.this, WorkActivity.class);
                    intent.putExtra("TYPE1", 3);
                    intent.putExtra("TYPE2", 0);
                    intent.putExtra("TIME", 0);
                    startActivity(intent);
                }
                break;
            case R.id.btn_tf:
                // Flips the global flag, updates the icon and persists the new value so it
                // survives restarts.
                if (AppConfig.tfWrong) {
                    AppConfig.tfWrong = false;
                    tfIcon.setBackgroundResource(R.drawable.check_off);
                } else {
                    AppConfig.tfWrong = true;
                    tfIcon.setBackgroundResource(R.drawable.check_on);
                }
                saveTfState();
                break;
            case R.id.btn_to_work:
                intent.setClass(WrongActivity.this, WorkActivity.class);
                intent.putExtra("TYPE1", 1);
                intent.putExtra("TYPE2", 0);
                intent.putExtra("TIME", 0);
                startActivity(intent);
                // This screen is finished after starting practice, so backing out of the practice
                // does not return here.
                finish();
                break;
        }
    }


}
