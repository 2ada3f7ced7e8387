/*
 * Shows one bundled HTML page chosen by the int argument "T&C": 0 terms of use, 1 privacy policy,
 * 2 refund policy, 3 about. A progress dialog is shown before loading and closed when a page
 * finishes. Arguments are required, since getArguments is dereferenced directly.
 */
package app.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.dalretec.android.pro.release.R;

public class WebPageFragment extends Fragment {

    public WebView webView;
    public ProgressDialog  loadingDialog;
    public WebPageFragment(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view, container, false);
        webView = view.findViewById(R.id.webview);
        Bundle bundle = getArguments();
        int tab = bundle.getInt("T&C");
        // Shown before loading starts, so onPageFinished always has a dialog to close.
        loadingDialog = ProgressDialog.show(getContext(), "Rabbit Movies", "Loading...");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        });
        // A value outside 0 to 3 loads nothing, and the dialog then stays open until
        // onDestroyView.
        switch (tab){
            case 0 :
                webView.loadUrl("file:///android_asset/termsofUse.html");
                break;
            case 1 :
                webView.loadUrl("file:///android_asset/privacyPolicy.html");
                break;
            case 2:
                webView.loadUrl("file:///android_asset/refundPolicy.html");
                break;
            case 3 :
                webView.loadUrl("file:///android_asset/aboutRabbit.html");
                break;
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view shows a new dialog; this one goes with the view it was shown for.
        loadingDialog.dismiss();
    }
}
