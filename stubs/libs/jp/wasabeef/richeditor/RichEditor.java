// Stand-in for richeditor-android (jp.wasabeef.richeditor): an HTML editor in a WebView, with the app's siyonwang() and updateImage().
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The page is one contenteditable div. Commands run in it through evaluateJavascript (queued until
 * the page has loaded); after each edit the page reports its HTML back, which {@link #getHtml}
 * returns and the OnTextChangeListener receives.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"><style>"
            + "html,body{margin:0;height:100%}#editor{outline:0;min-height:100%;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}"
            + "</style></head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var ed=document.getElementById('editor'),sel=null;"
            + "function report(){RE.onText(ed.innerHTML);}"
            + "ed.addEventListener('input',report);"
            + "ed.addEventListener('click',function(e){sel=e.target.tagName=='IMG'?e.target:null;});"
            + "function exec(c,v){ed.focus();document.execCommand(c,false,v);report();}"
            + "function setHtml(h){ed.innerHTML=h;report();}"
            + "function insertImage(u,a){var i=document.createElement('img');i.src=u;i.alt=a;"
            + "exec('insertHTML',i.outerHTML+'<br>');}"
            + "function updateImage(u,a){if(sel&&ed.contains(sel)){sel.src=u;sel.alt=a;report();}else{insertImage(u,a);}}"
            + "function fontSize(px){exec('fontSize',7);var f=ed.querySelectorAll('font[size=\"7\"]');"
            + "for(var k=0;k<f.length;k++){f[k].removeAttribute('size');f[k].style.fontSize=px+'px';}report();}"
            + "function done(){ed.blur();report();}"
            + "</script></body></html>";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private List<String> mPending = new ArrayList<>();
    private boolean mReady;
    private String mContents = "";
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        // The library also reads android:gravity from attrs to set the text alignment; this stub
        // only passes attrs on to WebView.
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RE");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mReady = true;
                for (String script : mPending) {
                    evaluateJavascript(script, null);
                }
                mPending.clear();
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    private class Bridge {
        @JavascriptInterface
        public void onText(final String html) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    mContents = html;
                    if (mTextChangeListener != null) {
                        mTextChangeListener.onTextChange(html);
                    }
                }
            });
        }
    }

    private void exec(String script) {
        if (mPending == null) {
            return; // called by the WebView constructor, before the page exists
        }
        if (mReady) {
            evaluateJavascript(script, null);
        } else {
            mPending.add(script);
        }
    }

    private static String quote(String s) {
        return JSONObject.quote(s == null ? "" : s);
    }

    private static String color(int color) {
        return quote(String.format("#%06X", 0xFFFFFF & color));
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public String getHtml() {
        return mContents;
    }

    public void setHtml(String contents) {
        mContents = contents == null ? "" : contents;
        exec("setHtml(" + quote(mContents) + ")");
    }

    public void setPlaceholder(String placeholder) {
        exec("ed.setAttribute('placeholder'," + quote(placeholder) + ")");
    }

    public void setEditorFontSize(int px) {
        exec("ed.style.fontSize='" + px + "px'");
    }

    public void setEditorFontColor(int color) {
        exec("ed.style.color=" + color(color));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        exec("document.body.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px'");
    }

    /** Ends editing: the editor loses focus and its current HTML goes to the listener at once. */
    public void siyonwang() {
        exec("done()");
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(mContents);
        }
    }

    public void insertImage(String url, String alt) {
        exec("insertImage(" + quote(url) + "," + quote(alt) + ")");
    }

    /** Replaces the image last tapped in the editor; with none, inserts a new one at the caret. */
    public void updateImage(String url, String alt) {
        exec("updateImage(" + quote(url) + "," + quote(alt) + ")");
    }

    /** Size of the selected text, in CSS pixels. */
    public void setFontSize(int px) {
        // The library's setFontSize takes an HTML font size of 1 to 7 and logs an error outside
        // that range; here the value is a pixel size, applied through size-7 font elements.
        exec("fontSize(" + px + ")");
    }

    public void setTextColor(int color) {
        exec("exec('foreColor'," + color(color) + ")");
    }

    public void setTextBackgroundColor(int color) {
        exec("exec('hiliteColor'," + color(color) + ")");
    }

    public void undo() {
        exec("exec('undo')");
    }

    public void redo() {
        exec("exec('redo')");
    }

    public void setBold() {
        exec("exec('bold')");
    }

    public void setItalic() {
        exec("exec('italic')");
    }

    public void setUnderline() {
        exec("exec('underline')");
    }

    public void setStrikeThrough() {
        exec("exec('strikeThrough')");
    }

    public void setBullets() {
        exec("exec('insertUnorderedList')");
    }

    public void setNumbers() {
        exec("exec('insertOrderedList')");
    }

    public void setIndent() {
        exec("exec('indent')");
    }

    public void setOutdent() {
        exec("exec('outdent')");
    }

    public void setAlignLeft() {
        exec("exec('justifyLeft')");
    }

    public void setAlignCenter() {
        exec("exec('justifyCenter')");
    }

    public void setAlignRight() {
        exec("exec('justifyRight')");
    }
}
