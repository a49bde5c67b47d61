/*
 * Shows a web page whose title and address arrive as the Title and Url intent extras, with
 * JavaScript on and caching off. BaseActivity's loadingDialog is shown before loading starts and
 * cancelled when the page finishes. On a load error, the WebView is hidden and an error text is
 * shown instead. onDestroy clears the view's cache, history and form data.
 */
package drivinglicense.admin;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.drivinglicense.R;

import drivinglicense.data.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.layout_web)
public class WebActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.btn_back)
	private ImageView bandback;					
	@ViewInject(R.id.view_agreement)
	private WebView myWebView;
	@ViewInject(R.id.wed_name)
	private TextView tv_Name;	
	@ViewInject(R.id.wed_text_error)
	private TextView wed_text_error;

	private void initViews(){
		
		bandback.setOnClickListener(this);
		// 得到Intent对象
		String titleStr = getIntent().getStringExtra("Title");
		String urlStr = getIntent().getStringExtra("Url");
		
		// A null or empty title falls back to a fixed error title.
		if (titleStr != null && !titleStr.equals(""))
			tv_Name.setText(titleStr);
		else
			tv_Name.setText("加载出错");
		
		loadingDialog.show();

		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持JavaScript
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
		myWebView.setWebViewClient(new MyWebClient());
		myWebView.loadUrl(urlStr);
		//不能响应拖动事件
		myWebView.setEnabled(false);		
		
	}		

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:						
				this.finish();			
			break;
		default:
			break;	
		}
		

	}

	class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 页面加载完毕后关闭进度框
			
			loadingDialog.cancel();		

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {			
			super.onReceivedError(view, errorCode, description, failingUrl);
			myWebView.setVisibility(View.GONE);
			wed_text_error.setVisibility(View.VISIBLE);
		}

	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		x.view().inject(this);
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
    protected void onDestroy() {
		// Clears the stored data while the reference is still set, then drops it before
		// super.onDestroy runs.
		myWebView.clearCache(true);
		myWebView.clearHistory();
		myWebView.clearFormData();
		myWebView = null;
        super.onDestroy();        
    }
}
