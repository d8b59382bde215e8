/*
 * Opens each SDK page inside ProxyActivity the way the SDK does, by naming the page class in the
 * "extra.class" extra. It then clicks buttons or sends keys and checks which static listener fired
 * and that the page finishes. Listeners write the code they get into the heard array, whose slots
 * start at Integer.MIN_VALUE so a listener that never fired can be told apart from one that
 * reported 0. The exit page test fills the ad table before the page is set up. The trace page test
 * checks that start and stop both target the same ProxyServicePlusA component.
 */
package com.sdk.commplatform.dynamic.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.PageCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.ProxyServicePlusA;
import com.sdk.commplatform.dynamic.android.CSC.R;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.service.UserTraceService;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The SDK's pages, each opened as the SDK opens it: ProxyActivity with the page's class in "extra.class". */
@RunWith(RobolectricTestRunner.class)
public class UiPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Two slots let one test watch two listeners at once; MIN_VALUE means "not called".
     */
    private final int[] heard = {Integer.MIN_VALUE, Integer.MIN_VALUE};

    /**
     * setup() drives create, start and resume, so the page's views can be looked up as soon as
     * this returns.
     */
    private ProxyActivity open(Class page) {
        Intent intent = new Intent(app, ProxyActivity.class);
        intent.putExtra("extra.class", page.getName());
        return Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
    }

    /**
     * Each callback overwrites heard[slot] with its code, so only the last code is kept; the data
     * argument is dropped.
     */
    private CallbackListener listener(final int slot) {
        return new CallbackListener() {
            public void callback(int code, Object data) {
                heard[slot] = code;
            }
        };
    }

    /**
     * linkType copies adType so each row has one type throughout, and the picture URL includes the
     * order so each row's URL is different.
     */
    private void addAd(int order, int adType, String filePath) {
        AdShowModel ad = new AdShowModel();
        ad.order = order;
        ad.adType = adType;
        ad.linkType = adType;
        ad.picUrl = "http://127.0.0.1/ad/" + order + ".png";
        ad.link = "http://127.0.0.1/";
        ad.filePath = filePath;
        AdPicTableAdapter.insert(app, ad);
    }

    @Test
    public void exitPageShowsItsDownloadedAdsAndBackReportsResume() throws Exception {
        // Writes a real 4 by 4 PNG, so the cell can decode the file into a BitmapDrawable.
        File pic = new File(app.getCacheDir(), "ad.png");
        FileOutputStream out = new FileOutputStream(pic);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Of the four rows only the first two are type 2 with a file path: row 3 has none and row
        // 4 is type 1. The grid count asserted below is 2.
        addAd(1, 2, pic.getPath());
        addAd(2, 2, pic.getPath());
        addAd(3, 2, null);
        addAd(4, 1, pic.getPath());
        ExitActivity.setExitListener(listener(0));
        ExitActivity.setResumeListener(listener(1));
        // Sets the game store package name, which is installed below without any activity.
        SDKSharePreference.setGstorePackageName(app, "com.example.store");

        ProxyActivity page = open(ExitActivity.class);
        GridView grid = page.findViewById(R.id.gv_exit_ads);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertTrue(((ImageView) cell.findViewById(R.id.iv_ad)).getDrawable() instanceof BitmapDrawable);
        // A game store ad (link type 2): the store is installed without a launcher activity, so the
        // tap launches nothing.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.example.store";
        // A bare PackageInfo registers the package but declares no activities, so there is nothing
        // to launch.
        shadowOf(app.getPackageManager()).installPackage(store);
        cell.findViewById(R.id.iv_ad).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Back must report code 0 to the resume listener in slot 1 and leave the exit listener in
        // slot 0 at MIN_VALUE, so back counts as resume and not as exit.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, heard[1]);
        assertEquals(Integer.MIN_VALUE, heard[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pausePageContinueReportsComplete() {
        // This listener gets no code argument, so it writes 0 itself to show that it ran.
        PauseActivity.setPauseCompleteListener(new PageCallbackListener.OnPauseCompleteListener() {
            public void onComplete() {
                heard[0] = 0;
            }
        });
        ProxyActivity page = open(PauseActivity.class);
        // Clicking the close icon must both report complete and finish the page.
        page.findViewById(R.id.iv_pause_close).performClick();
        assertEquals(0, heard[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void forceUpgradeLaterReportsCancel() {
        // onCancel also has no code, so it writes 0 to show it ran.
        ForceUpgradeActivity.setForceUpgradeCallback(new ForceUpgradeCallback() {
            public void onCancel() {
                heard[0] = 0;
            }
        });
        ProxyActivity page = open(ForceUpgradeActivity.class);
        page.findViewById(R.id.btn_later).performClick();
        assertEquals(0, heard[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void userTracePageStartsAndStopsTheTraceServiceThroughOneProxy() {
        ProxyActivity page = open(UserTraceActivity.class);
        page.findViewById(R.id.start_trace).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // The service intent must name ProxyServicePlusA as its component and UserTraceService in
        // "extra.class", the same pair UiTraceServiceTest builds by hand.
        assertEquals(ProxyServicePlusA.class.getName(), started.getComponent().getClassName());
        assertEquals(UserTraceService.class.getName(), started.getStringExtra("extra.class"));
        assertTrue(SDKSharePreference.getIsTrace(app));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_trace_stop).getVisibility());
        // Copies the current configuration and changes only the orientation; the stop bar must
        // still be visible after the change, so the trace state survives a rotation.
        Configuration turned = new Configuration(page.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(turned);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_trace_stop).getVisibility());

        page.findViewById(R.id.trace_stop).performClick();
        // The stopped intent must name the same proxy component that was started.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ProxyServicePlusA.class.getName(), stopped.getComponent().getClassName());
        assertFalse(SDKSharePreference.getIsTrace(app));
        // After stopping, the start button is visible again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.start_trace).getVisibility());
    }
}
