/*
 * Shows a short toast that uses a custom inflated layout carrying the given text. The toast is
 * pinned to the top of the screen and lowered by a third of the display height.
 */
package drivinglicense.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivinglicense.R;

public class MessageUtils{
	public static void showToast(Context context,String str){
		 View v = LayoutInflater.from(context).inflate(R.layout.dialog_toast_collection,null);
		 TextView message=(TextView) v.findViewById(R.id.message);
		 ImageView icon=(ImageView) v.findViewById(R.id.imageView);
		 message.setText(str);
		 WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		 // For a 1920-pixel-tall display, the toast sits 640 pixels below the top.
		 int height=wm.getDefaultDisplay().getHeight();
		 Toast toast=new Toast(context);
		 toast.setGravity(Gravity.TOP, 0, height/3);
		 toast.setDuration(Toast.LENGTH_SHORT);
		 toast.setView(v);
		 toast.show();
	}
}
