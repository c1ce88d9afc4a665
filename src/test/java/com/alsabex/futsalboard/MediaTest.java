/*
 * Covers the media and app-level features through the activity: saving a photo of the board,
 * picking a picture or video, the video controls, sharing, the exit dialog with its rating, the
 * rewarded ad dialog, and the permission helpers in Tools. MediaStoreProvider is registered under
 * the media store authority before the app starts. It records inserted rows, so tests can check
 * what the app registered, and pick can hand the app a URI that resolves to a file path.
 */
package com.alsabex.futsalboard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ToggleButton;

import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.alsabex.futsalboard.TacticTest.storage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures, video, sharing, leaving, the rewarded ad and permissions. */
public class MediaTest extends BoardTest {

    /** The device's media store as an app targeting SDK 28 sees it: rows with their files' paths. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Row n is reachable as the URI with id n, because insert returns rows.size() after
         * adding.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }
        /**
         * Returns only the first requested column of the row whose id is in the URI. Ids start at
         * 1, hence the - 1, and an id with no row throws IndexOutOfBoundsException.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{rows.get((int) ContentUris.parseId(uri) - 1).get(columns[0])});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    final MediaStoreProvider mediaStore = new MediaStoreProvider();

    @Override
    public void startApp() {
        // This is registered before super.startApp launches the activity, so the app's first media
        // store access already reaches this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        super.startApp();
    }

    /** Picks a file as the gallery would: its media store URI, whose DATA column gives the path. */
    void pick(int button, Uri store, String path) {
        click(button);
        // The button must start an ACTION_PICK intent. The result then carries the inserted row's
        // URI, which has id 1 for the first insert.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        Uri picked = activity.getContentResolver().insert(store, values);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        idle(600);
    }

    @Test
    public void aPhotoIsSavedUnderTheNextNumberAndRegistered() throws Exception {
        File images = storage("Images");
        images.mkdirs();
        // The existing numbers 9, 10 and 2 are compared as numbers, so the new photo is Image-11.
        // Both Image-10 and Image-3 stay empty, so nothing overwrote 10 or wrote 3.
        for (String n : new String[]{"9", "10", "2"}) new File(images, "Image-" + n + ".jpg").createNewFile();
        click(R.id.btnPhoto);
        File saved = new File(images, "Image-11.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(0, new File(images, "Image-10.jpg").length() + new File(images, "Image-3.jpg").length());
        assertEquals("Image saved to /FutsalBoard/Images", toast());
        // The saved path is the provider's first row, so the photo was registered in the media
        // store.
        assertEquals(saved.getPath(), mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
    }

    @Test
    public void anUnreadableImagesFolderAsksForPermission() throws Exception {
        // A file named Images sits where the folder should be, so the photo cannot be saved, and
        // the app shows a toast and asks for write permission.
        storage("").mkdirs();
        storage("Images").createNewFile();
        click(R.id.btnPhoto);
        assertEquals("Grant permission to create folders and try again please :)", toast());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aPickedPictureIsShownTurnedToTheScreensShape() throws Exception {
        File picture = storage("wide.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1200x800 bitmap, wider than high, comes back rotated to 800x1200.
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(R.id.btnGalery, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture.getPath());
        Bitmap shown = ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
        assertEquals("800x1200", shown.getWidth() + "x" + shown.getHeight());
        assertEquals(View.VISIBLE, MainActivity.imgViewPovrch.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.rlVideoView).getVisibility());
    }

    @Test
    public void aPickedVideoTurnsTheScreenToItsShapeAndPlaysWithItsButtons() {
        String path = storage("match.mp4").getPath();
        // A frame is registered for the path so the metadata retriever reports a 640x360 video,
        // and the activity answers with landscape orientation.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        pick(R.id.btnVideo, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, view(R.id.rlVideoView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rlVideo).getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.imgViewPovrch.getVisibility());
        ShadowVideoView video = shadowOf(MainActivity.videoViewPovrch);
        // The video view plays the picked URI itself; id 1 is the first row inserted.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(((ToggleButton) view(R.id.tbtnVPlay)).isChecked());

        // Play toggles to pause, and forward moves to at least 2000 ms. Back lowers the position
        // and unchecks forward, and stop rewinds to 0 and unchecks back.
        click(R.id.tbtnVPlay);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        click(R.id.tbtnVFwd);
        int forward = MainActivity.videoViewPovrch.getCurrentPosition();
        assertTrue(forward >= 2000);
        click(R.id.tbtnVBck);
        assertFalse(((ToggleButton) view(R.id.tbtnVFwd)).isChecked());
        assertTrue(MainActivity.videoViewPovrch.getCurrentPosition() < forward);
        click(R.id.btnVStop);
        assertEquals(0, MainActivity.videoViewPovrch.getCurrentPosition());
        assertFalse(((ToggleButton) view(R.id.tbtnVBck)).isChecked());
    }

    @Test
    public void shareNeedsANetworkAndTheFacebookAppThenHandsOnTheScreenshot() {
        // Without the Facebook app installed, sharing stops with a toast. Once the package is
        // present, the share button gets photo content holding the board's bitmap. With no active
        // network, the online toast appears.
        click(R.id.btnFbShare);
        assertEquals("You need facebook app installed on your device", toast());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        click(R.id.btnFbShare);
        SharePhotoContent content = (SharePhotoContent) ((ShareButton) view(R.id.share_btn)).getShareContent();
        assertNotNull(content.getPhotos().get(0).getBitmap());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.btnFbShare);
        assertEquals("You need to be online", toast());
    }

    @Test
    public void backAsksToLeaveAndStoresTheRating() {
        // Rating 3 is stored without starting anything, while rating 5 is stored and opens the
        // store page for the app. No closes the dialog and leaves the activity running.
        activity.onBackPressed();
        Dialog exit = dialog();
        clickIn(exit, R.id.exit_hodnoceni3);
        assertEquals("3", query("SELECT hodnoceni FROM Hodnoceni"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        clickIn(exit, R.id.exit_hodnoceni5);
        assertEquals("5", query("SELECT hodnoceni FROM Hodnoceni"));
        assertEquals("market://details?id=com.alsabex.futsalboard", shadowOf(activity).getNextStartedActivity().getDataString());
        clickIn(exit, R.id.btnDialogExitNo);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Reopened after a rating, the stars are disabled with 5 checked and a thank-you shown,
        // and the rating button enables them again.
        activity.onBackPressed();
        exit = dialog();
        assertFalse(exit.findViewById(R.id.exit_hodnoceni1).isEnabled());
        assertTrue(((ToggleButton) exit.findViewById(R.id.exit_hodnoceni5)).isChecked());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.twPodekovani).getVisibility());
        clickIn(exit, R.id.exitBtnHodnoceni);
        assertTrue(exit.findViewById(R.id.exit_hodnoceni1).isEnabled());

        // With no network the rating row is gone, and Yes finishes the activity.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.onBackPressed();
        exit = dialog();
        assertEquals(View.GONE, exit.findViewById(R.id.llHodnoceni).getVisibility());
        clickIn(exit, R.id.btnDialogExitYes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRewardedAdDialogClosesOnTheAdsAnswer() {
        // The loading dialog closes itself within 100 ms, once the ad load answers.
        RewardedAdLoadDialog loading = new RewardedAdLoadDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        idle(100);
        assertFalse(loading.isShowing());
    }

    @Test
    public void permissionHelpersAskForWhatIsMissingBeforeAndroid13() {
        // The storage check returns true here, but the network check does not. It requests both
        // network permissions, and it passes once ACCESS_NETWORK_STATE is granted.
        assertTrue(Tools.checkPermissionReadWriteExternal(activity));
        assertFalse(Tools.checkPermissionInternet(activity));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(Tools.checkPermissionInternet(activity));

        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT set to S, the storage check needs WRITE_EXTERNAL_STORAGE. With only read
        // granted it returns false and requests with code 111. The finally restores the real value
        // so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        try {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            assertFalse(Tools.checkPermissionReadWriteExternal(activity));
            assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertTrue(Tools.checkPermissionReadWriteExternal(activity));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
