/*
 * Shows the bundled privacy.html in a WebView with accept and deny buttons. onCreateView reads the
 * asset through readStream and loads it as HTML, and both buttons are routed to onClick.
 */
package app.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Chargement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class PrivacyFragment extends Fragment implements View.OnClickListener {

    private Chargement activity;

    /**
     * Decodes the whole stream as UTF-8 in 1024-char chunks; a null stream gives "", and an error
     * mid-read is printed and the text read so far is returned. The stream is not closed here; the
     * caller closes it.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writer.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy, container, false);

        view.findViewById(R.id.deny).setOnClickListener(this);
        view.findViewById(R.id.accept).setOnClickListener(this);

        activity = (Chargement) getActivity();

        WebView webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        AssetManager assetManager =  activity.getBaseContext().getAssets();

        try {
            // If the asset cannot be opened, the exception is printed, the WebView stays blank and
            // the view is still returned.
            InputStream inputStream = assetManager.open("privacy.html", AssetManager.ACCESS_BUFFER);
            String content = readStream(inputStream);
            inputStream.close();
            // With a null base URL, WebView uses about:blank as the page's base.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered above reach this switch; any other id does nothing.
        switch (v.getId()) {
            case R.id.accept:
                // Accepting stores "privacy" and moves to LoadingFragment; denying stores nothing and
                // finishes the activity.
                Chargement.preferences.edit()
                        .putBoolean("privacy", true)
                        .apply();
                activity.showFragment(new LoadingFragment());
                break;

            case R.id.deny:
                activity.finish();
                break;
        }
    }
}
