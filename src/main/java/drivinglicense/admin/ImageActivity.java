/*
 * Shows one drawable with pinch zoom and closes it on a tap. The drawable is named by the
 * "imgname" extra and resolved to a resource id at run time. With no name, the image view is
 * hidden and no tap handler is attached.
 */
package drivinglicense.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.drivinglicense.R;

import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看图片
 */
@ContentView(R.layout.lay_image)
public class ImageActivity extends BaseActivity {

    //图片
    @ViewInject(R.id.image)
    private ImageView imageView;

    //图片名称
    private String imageName;

    //图片指令辅助类
    private PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showImage();
    }

    //显示图片
    private void showImage(){
        //获取传过来的图片名称
        imageName = getIntent().getStringExtra("imgname");
        if(imageName != null && !imageName.equals("")){
            // getIdentifier returns 0 when no drawable has this name, so a wrong name shows no
            // image instead of throwing.
            int id = getResources().getIdentifier(imageName, "drawable",getPackageName());
            imageView.setImageResource(id);
            // PhotoViewAttacher adds zoom and pan gestures to the plain ImageView.
            attacher = new PhotoViewAttacher(imageView);
        }else{
            imageView.setVisibility(View.GONE);
        }
        //点击退出比例动画效果
        if (attacher != null) {
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                    // Must follow finish() so that the alpha and scale animations replace the
                    // default closing transition.
                    overridePendingTransition(R.anim.my_alpha_action, R.anim.my_scale_action);
                }
            });
        }
    }
}
