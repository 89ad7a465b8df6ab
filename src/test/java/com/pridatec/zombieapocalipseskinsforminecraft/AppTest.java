/*
 * Robolectric tests that start the app through its launcher intent before each test and then drive
 * it by clicking views and pressing back, running the main looper after each step. Connectivity is
 * switched with setOnline, and storage permissions are granted on the application before the save
 * is tried. Results that arrive from other threads, such as the gallery's cell images and the
 * save's snackbar, are awaited with idleUntil. Outcomes are read from the fragment in the
 * container, the centre pixel of image bitmaps, the latest dialog, the snackbar's views and log
 * lines found by tag.
 */
package com.pridatec.zombieapocalipseskinsforminecraft;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.zombieapocalipseskinsforminecraft.activity.MainActivity;
import com.pridatec.zombieapocalipseskinsforminecraft.utils.Utils;
import com.pridatec.zombieapocalipseskinsforminecraft.view.InstructAlertDialog;
import com.pridatec.zombieapocalipseskinsforminecraft.view.fragments.GalleryFragment;
import com.pridatec.zombieapocalipseskinsforminecraft.view.fragments.MenuFragment;
import com.pridatec.zombieapocalipseskinsforminecraft.view.fragments.SingleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static com.pridatec.zombieapocalipseskinsforminecraft.LaunchApp.idle;
import static com.pridatec.zombieapocalipseskinsforminecraft.LaunchApp.idleUntil;
import static com.pridatec.zombieapocalipseskinsforminecraft.LaunchApp.launch;
import static com.pridatec.zombieapocalipseskinsforminecraft.LaunchApp.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /** The front and sprite colours of the skins that stubs/database holds, in uid order. */
    private static final int BRUTE = 0xffc62828;
    private static final int CRAWLER = 0xff8e24aa;
    private static final int WALKER = 0xff43a047;
    /**
     * Centre colour of a cell whose image has not arrived yet; openGallery waits until no cell
     * shows it.
     */
    private static final int PLACE_HOLDER = 0xffbdbdbd;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the save is expected to write for the first skin, whose name text is "brute".
     * aFailedWriteShowsTheErrorSnackbar puts a folder at this path so the write fails.
     */
    private final File savedBrute = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "brute.png");
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // launch sets the network online and runs the looper, so each test starts on the menu with
        // a fresh activity.
        activity = launch();
    }

    // The jobs, each from the launcher's start.

    @Test
    public void startShowsTheMenuAndTheBannerAndLoadsTheAds() {
        assertTrue(fragment() instanceof MenuFragment);
        assertTrue(activity.findViewById(R.id.button_gallery).isShown());
        assertTrue(activity.findViewById(R.id.button_instruction).isShown());
        assertTrue(activity.findViewById(R.id.banner).isShown());
        // logged matches by substring, so "initialized" also matches a line with more text after
        // it.
        assertTrue(logged("Ads", "initialized"));
        assertTrue(logged("Ads", "banner loaded"));
        // The ad unit id is read from the app's resources, so this checks that the activity passes
        // that id to the interstitial.
        assertTrue(logged("Ads", "interstitial " + activity.getString(R.string.interstitial_ad_unit_id) + " loaded"));
        assertTrue(logged("Metrica", "session resumed"));
        assertNotNull(activity.getDatabaseReference());
    }

    @Test
    public void galleryButtonOpensTheGalleryAndBackReturnsToTheMenu() {
        click(R.id.button_gallery);
        assertTrue(fragment() instanceof GalleryFragment);
        // Opening the gallery uses up the interstitial that was loaded at start, which logs
        // "shown".
        assertTrue(logged("Ads", "shown"));
        assertTrue(logged("Metrica", "On Click Open Gallery"));
        activity.onBackPressed();
        // Without this idle the back transaction would not be applied yet and the fragment check
        // would still see the gallery.
        idle();
        assertTrue(fragment() instanceof MenuFragment);
        assertTrue(logged("Metrica", "On Back Pressed"));
    }

    @Test
    public void galleryShowsEverySkinsFrontInTwoColumnsInUidOrder() throws Exception {
        RecyclerView grid = openGallery();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Cells 0 and 1 sharing a top while cell 2 sits lower shows that two columns are actually
        // laid out, not just configured.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
        int[] fronts = {BRUTE, CRAWLER, WALKER};
        for (int i = 0; i < fronts.length; i++) {
            // Each cell's centre pixel must carry its skin's colour: cell 0 BRUTE, cell 1 CRAWLER,
            // cell 2 WALKER.
            assertEquals(fronts[i], centre((ImageView) grid.getChildAt(i)));
        }
    }

    @Test
    public void tappingACellOpensThatSkinAndBackReturnsToTheGallery() throws Exception {
        final SingleFragment single = openSkin();
        assertEquals("brute", single.textViewName.getText().toString());
        // The skin picture is awaited on its own, since it can arrive after the name is already
        // set.
        idleUntil(() -> centre(single.imageSkin) == BRUTE);
        click(R.id.instruction_fab);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstructAlertDialog);
        activity.onBackPressed();
        idle();
        assertTrue(fragment() instanceof GalleryFragment);
    }

    @Test
    public void instructionButtonShowsTheScrollingInstruction() {
        click(R.id.button_instruction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InstructAlertDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.instruction_title), text(dialog, R.id.alertTitle));
        assertEquals(activity.getString(R.string.instruction_text), text(dialog, android.R.id.message));
        TextView message = dialog.findViewById(android.R.id.message);
        // The scrolling movement method lets an instruction longer than the dialog be scrolled.
        assertTrue(message.getMovementMethod() instanceof ScrollingMovementMethod);
        assertTrue(logged("Metrica", "event: On Instruction"));
    }

    @Test
    public void saveWritesTheSpriteAsPngAndOpenShowsIt() throws Exception {
        // Both permissions are granted first, so the save writes the file instead of asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openSkin();
        click(R.id.save_fab);
        // The write finishes off the main thread, so the looper is polled until a snackbar
        // appears.
        idleUntil(() -> snackbarText() != null);
        assertEquals("Skin was saved to gallery!", snackbarText());
        BitmapFactory.Options format = new BitmapFactory.Options();
        Bitmap saved;
        try (InputStream in = new FileInputStream(savedBrute)) {
            // Decoding with Options fills outMimeType from the file's content, so the check below
            // proves a PNG was written, not just a file named .png.
            saved = BitmapFactory.decodeStream(in, null, format);
        }
        assertEquals("image/png", format.outMimeType);
        assertEquals(64, saved.getWidth());
        assertEquals(64, saved.getHeight());
        // The 64 by 64 size and its centre pixel at (32, 32) show that the skin's sprite was
        // saved, not a picture of the screen.
        assertEquals(BRUTE, saved.getPixel(32, 32));
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        // The viewer must get a file Uri for exactly the saved path.
        assertEquals(Uri.fromFile(savedBrute), viewer.getData());
    }

    @Test
    public void losingTheNetworkShowsTheAlert() {
        // The active network is cleared before the broadcast, so whatever the broadcast sets off
        // sees the device offline.
        setOnline(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertAlertShownThenDismiss();
    }

    @Test
    public void permissionSnackbarSettingsOpensThisAppsDetails() {
        // The utility is called directly on a view of the activity. The toast text checked below
        // is not the text passed in here.
        Utils.showSnackBarWithOnClickWithPermission(activity.findViewById(R.id.button_gallery),
                "Storage permission needed", Snackbar.LENGTH_LONG);
        idle();
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" Uri selects this app's own details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals("Open Permissions and grant the Storage permission", ShadowToast.getTextOfLatestToast());
    }

    // The branches the jobs rest on.

    @Test
    public void offlineTheGalleryButtonShowsTheAlertAndOpensNothing() {
        // Going offline before the click makes the click itself the step that must show the alert.
        setOnline(false);
        click(R.id.button_gallery);
        assertAlertShownThenDismiss();
        // The menu still being in the container shows the gallery was not opened.
        assertTrue(fragment() instanceof MenuFragment);
    }

    @Test
    public void offlineSaveACellTapAndTheGallerysStartShowTheAlertOnly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openSkin();
        // The skin is opened while online, then the network is dropped, so the save, the return to
        // the gallery and the cell tap each meet no network.
        setOnline(false);
        click(R.id.save_fab);
        assertAlertShownThenDismiss();
        activity.onBackPressed();
        idle();
        // The gallery shows the alert again as it starts after back.
        assertAlertShownThenDismiss();
        RecyclerView grid = activity.findViewById(R.id.gallery_recycler_view);
        grid.getChildAt(0).performClick();
        idle();
        assertAlertShownThenDismiss();
        assertTrue(fragment() instanceof GalleryFragment);
        // A save begun on another thread gets half a second to land before the file check.
        Thread.sleep(500);
        idle();
        assertFalse(savedBrute.exists());
    }

    @Test
    public void saveWithoutTheStoragePermissionRequestsItAndWritesNothing() throws Exception {
        openSkin();
        click(R.id.save_fab);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        Thread.sleep(500);
        idle();
        // No snackbar at all: the save stopped at the permission request.
        assertNull(snackbarText());
        assertFalse(savedBrute.exists());
    }

    @Test
    public void aFailedWriteShowsTheErrorSnackbar() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // mkdirs must return true, so a directory now stands where the PNG would go and writing
        // the file there fails.
        assertTrue(savedBrute.mkdirs());
        openSkin();
        click(R.id.save_fab);
        idleUntil(() -> snackbarText() != null);
        assertEquals("Error, skin wasn't saved to gallery!", snackbarText());
    }

    @Test
    public void regainingTheNetworkShowsNoAlert() {
        // The network is still online from launch, so this broadcast must show nothing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Null means no dialog was created at all since the activity started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Fragment fragment() {
        // The fragment currently shown in the activity's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the looper so the click's effects, such as a fragment swap or a dialog, are in
        // place before the caller checks them.
        idle();
    }

    /** Opens the gallery from the menu and waits until its three cells show their fronts. */
    private RecyclerView openGallery() throws Exception {
        click(R.id.button_gallery);
        final RecyclerView grid = activity.findViewById(R.id.gallery_recycler_view);
        // Fails while any cell still shows the placeholder or fewer than three cells exist; with
        // no children the loop passes and the count check returns false.
        idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (centre((ImageView) grid.getChildAt(i)) == PLACE_HOLDER) {
                    return false;
                }
            }
            return grid.getChildCount() == 3;
        });
        return grid;
    }

    /** Opens the first skin of the gallery, the one of the lowest uid. */
    private SingleFragment openSkin() throws Exception {
        // Cell 0 holds the skin of the lowest uid, since the cells follow uid order.
        openGallery().getChildAt(0).performClick();
        idle();
        return (SingleFragment) fragment();
    }

    private static int centre(ImageView view) {
        // Throws ClassCastException if the drawable is not a BitmapDrawable; inside idleUntil that
        // exception goes straight to the test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For a 64 by 64 bitmap this reads the pixel at (32, 32).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private String snackbarText() {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Null when no snackbar is shown.
        return text == null ? null : text.getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void assertAlertShownThenDismiss() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.alert_title), text(alert, R.id.alertTitle));
        assertEquals(activity.getString(R.string.alert_message), text(alert, android.R.id.message));
        // The latest dialog stays dismissed, so a later call fails unless a new alert has been
        // shown meanwhile.
        alert.dismiss();
    }

    private static boolean logged(String tag, String text) {
        // Searches every line logged under the tag during the test for the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
