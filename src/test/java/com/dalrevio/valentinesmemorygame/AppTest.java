/*
 * Robolectric tests check the packaged resources and manifest: each int id in both R classes maps
 * back to its own type and field name, ad attributes come back from a styled attribute set, and
 * the launcher activity's title, fullscreen flag, icon and Play services meta-data match the
 * resources.
 */
package com.dalrevio.valentinesmemorygame;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    android.app.Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Styleable fields are skipped because they hold attribute indexes, not ids;
        // "pkg:style/Theme.App" splits to "style/Theme.App", becoming "style/Theme_App" like its R
        // field.
        for (var r : new Class<?>[] {R.class, com.Company.ProductName.R.class})
            for (var type : r.getClasses())
                for (var f : type.getFields())
                    if (f.getType() == int.class && !type.getSimpleName().equals("styleable"))
                        assertEquals(type.getSimpleName() + "/" + f.getName(),
                                res.getResourceName(f.getInt(null)).split(":")[1].replace('.', '_'));
    }

    @Test
    public void adsAttrsGiveTheirValuesBack() {
        var a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adUnitId, "unit-1").addAttribute(R.attr.adSize, "BANNER").build(), R.styleable.AdsAttrs);
        assertEquals("unit-1", a.getString(R.styleable.AdsAttrs_adUnitId));
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
    }

    @Test
    public void launcherOpensTheGame() throws Exception {
        var pm = app.getPackageManager();
        var launch = pm.getLaunchIntentForPackage(app.getPackageName());
        var main = Class.forName(launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its title and window
        // flags are set before the checks.
        var game = Robolectric.buildActivity(main.asSubclass(Activity.class), launch).setup().get();
        assertEquals(res.getString(R.string.app_name), game.getTitle());
        // Masking isolates the fullscreen bit, so any nonzero result means it is set.
        assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        var info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }
}
