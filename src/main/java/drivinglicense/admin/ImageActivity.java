package drivinglicense.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.drivinglicense.R;

import drivinglicense.data.BaseActivity;

import org.a.c_2;
import org.a.d.a.c;

/**
 * 查看图片
 */
@org.a.d.a.a_2(a = R.layout.lay_image)
public class ImageActivity extends BaseActivity {

    //图片
    @c(a = R.id.image)
    private ImageView imageView;

    //图片名称
    private String imageName;

    //图片指令辅助类
    private a.a.a.a.c attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2.c().a(this);
        showImage();
    }

    //显示图片
    private void showImage(){
        //获取传过来的图片名称
        imageName = getIntent().getStringExtra("imgname");
        if(imageName != null && !imageName.equals("")){
            // The drawable is looked up by name at runtime; an unknown name yields id 0.
            int id = getResources().getIdentifier(imageName, "drawable",getPackageName());
            imageView.setImageResource(id);
            attacher = new a.a.a.a.c(imageView);
        }else{
            // With no image name the view is hidden and attacher stays null, so no tap-to-close
            // listener is set.
            imageView.setVisibility(View.GONE);
        }
        //点击退出比例动画效果
        if (attacher != null) {
            attacher.a(new a.a.a.a.c.d() {
                @Override
                public void a(View view, float v, float v1) {
                    // A tap on the zoomable image closes the screen and plays the fade and scale
                    // exit animations.
                    finish();
                    overridePendingTransition(R.anim.my_alpha_action, R.anim.my_scale_action);
                }
            });
        }
    }
}
