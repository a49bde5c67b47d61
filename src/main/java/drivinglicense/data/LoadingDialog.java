/*
 * A centred, modal-style progress dialog built from the customprogressdialog layout with its
 * background image hidden; BaseActivity creates one per activity through create.
 */
package drivinglicense.data;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.example.drivinglicense.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    
    /**
     * Every call makes a new dialog for the given context; none is kept here.
     */
    public static LoadingDialog create(Context context) {

        LoadingDialog instance = new LoadingDialog(context, R.style.Theme_Dialog);
        instance.setContentView(R.layout.customprogressdialog);
        // Gravity is set on the window attributes after the content view is set, so the dialog
        // shows centred.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        // A touch outside does not dismiss it; the back key still can, since cancelable is left at
        // its default.
        instance.setCanceledOnTouchOutside(false);
        // The layout must contain imageView_bg, or findViewById returns null and this call throws.
        instance.findViewById(R.id.imageView_bg).setVisibility(View.GONE);// 不显示背景图片
        return instance;

    }
}
