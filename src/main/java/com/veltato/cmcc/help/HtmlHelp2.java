/*
 * Shows help HTML pages in a WebView, starting from the URL passed under TARGET_URL or a bundled
 * default page. Links starting with "file" load inside the view, and any other link is handed to
 * another app through an ACTION_VIEW intent. The back key and the on-screen back button both step
 * through the WebView's history. Browsing state is saved to the instance bundle and restored on
 * re-creation instead of reloading the start URL.
 */
package com.veltato.cmcc.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.veltato.cmcc.R;

/**
 * 帮助信息的HTML展示类，使用WebView展示
 */
public class HtmlHelp2 extends Activity implements View.OnClickListener{

    /**
     * Bundle key marking that onSaveInstanceState wrote WebView state, so onCreate knows
     * restoreState has something to read.
     */
    private static final String WEBVIEW_STATE_PRESENT = "file";

    private static final String FILE_URL_PREFIX = "file";

    private static final String DEFAULT_URL = "file:///android_asset/cmcc_html/help.html";
    
    public static final String URL_ABOUT = "file:///android_asset/cmcc_html/index.html";

    public static final String TARGET_URL = "target_url";
    
    private Button mBT_back,mBT_done;

    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_help_2);

        mBT_back = (Button) findViewById(R.id.btn_go_back);
        mBT_done = (Button) findViewById(R.id.btn_done);
        mWeb = (WebView)findViewById(R.id.web_view_complicated);
        
        // Starts disabled because the first page has no history; onPageFinished enables it once
        // there is something to go back to.
        mBT_back.setEnabled(false);
        mBT_back.setOnClickListener(this);
        mBT_done.setOnClickListener(this);
        //获取要显示的帮助内容的路径
        String url = getIntent().getStringExtra(TARGET_URL);
        // A null or empty extra falls back to DEFAULT_URL.
        if (url == null || url.equals("")) {
            url = DEFAULT_URL;
        }
        //设置Client类
        mWeb.setWebViewClient(new HelpClient());

        // 加载网页.
        if (savedInstanceState != null && savedInstanceState.getBoolean(WEBVIEW_STATE_PRESENT, false)) {
            mWeb.restoreState(savedInstanceState);
        } else {
            mWeb.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存Web视图状态
        String curUrl = mWeb.getUrl();
        // State is saved only once a page has a URL; without the flag, a re-created screen loads
        // its start URL again.
        if (curUrl != null && curUrl.length() > 0) {
            mWeb.saveState(outState);
            outState.putBoolean(WEBVIEW_STATE_PRESENT, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 帮助页面加载状态监听Client类
     */
    private final class HelpClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load local pages itself.
            if(url.startsWith(FILE_URL_PREFIX)) return false;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mBT_back.setEnabled(mWeb.canGoBack());
            mWeb.setScrollBarStyle(mWeb.getScrollBarStyle());
        }
    }

	@Override
	public void onClick(View v) {
		// Any other clicked view, which here is the done button, closes the screen.
		if(v.getId()==mBT_back.getId())mWeb.goBack();
		else finish();
	}

}
