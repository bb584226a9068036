/*
 * Checks the screen that shows one web page. The title and start URL come from two intent extras,
 * followed links stay inside the same WebView, and Back walks the page history before it closes
 * the activity. ShadowWebView records loaded URLs and goBack calls instead of loading anything.
 */
package com.torratec.divingcamera.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.torratec.divingcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SQZActivityWebViewTest {
    /**
     * Puts the title extra only when one is given, so the missing-title test really starts without
     * it; the URL extra is always set.
     */
    private static SQZActivityWebView start(String strTitle, String strUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SQZActivityWebView.class);
        if (strTitle != null) {
            intent.putExtra("KEY_UI_DATA1", strTitle);
        }
        intent.putExtra("KEY_UI_DATA2", strUrl);
        return Robolectric.buildActivity(SQZActivityWebView.class, intent).setup().get();
    }

    /**
     * Sends the down and up events of one Back press through dispatchKeyEvent, the way the system
     * delivers them.
     */
    private static void pressBack(SQZActivityWebView activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsThePageKeepsLinksAndGoesBackThroughHistory() {
        SQZActivityWebView activity = start("How to use", "https://example.com/help.html");
        assertEquals("How to use", activity.getSupportActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.webViewHelp);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("https://example.com/help.html", shadowWebView.getLastLoadedUrl());

        // a followed link is loaded here, not handed to a browser
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/faq.html"));
        // Returning true means the client handled the link itself, and it did so by loading the
        // link into this WebView.
        assertEquals("https://example.com/faq.html", shadowWebView.getLastLoadedUrl());
        // the shadow keeps no history of its own: record the two pages as a WebView would
        shadowWebView.pushEntryToHistory("https://example.com/help.html");
        shadowWebView.pushEntryToHistory("https://example.com/faq.html");

        // With two recorded pages, the first Back calls goBack once and the activity stays open.
        pressBack(activity);
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The second press does not call goBack again and finishes the activity, since the
        // shadow's history no longer has a page before the current one.
        pressBack(activity);
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTitleIsEmptyAndUpCloses() {
        SQZActivityWebView activity = start(null, "https://example.com/");
        // Without the title extra the action bar title is empty rather than null, which the
        // toString() call here relies on.
        assertEquals("", activity.getSupportActionBar().getTitle().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
