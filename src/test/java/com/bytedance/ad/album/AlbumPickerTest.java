/*
 * Runs the album picker the way a mini-app's front end uses it. DeviceMedia answers MediaStore
 * queries with three image rows; each row's file is written as the same red PNG, and the row's
 * content URI serves those bytes. LittleAppInitTask registers the host bridge method, and a
 * chooseImage call with a maxCount of 2 starts AlbumSelectActivity. The test checks that all three
 * pictures are listed and drawn, that picking one updates the confirm label, and that confirming
 * hands the bridge callback a copied file with the picture's bytes. Native graphics mode is needed
 * so drawn pixels can be read back.
 */
package com.bytedance.ad.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.business.setting.SettingTestBase;
import com.bytedance.ad.crm.R;
import com.ss.android.init.tasks.LittleAppInitTask;
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodManager;
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodParams;
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest extends SettingTestBase {

    /** The device's pictures as MediaStore lists them: two in Camera, one in Screenshots (their
     *  contents are registered with the content resolver). */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Each row holds an id, a bucket name and a MIME type. The id is also the file-name suffix
         * and the last segment of the content URI.
         */
        static final String[][] ROWS = {{"1", "Camera", "image/jpeg"}, {"2", "Screenshots", "image/png"}, {"3", "Camera", "image/jpeg"}};

        static File file(String id) {
            // The files live in the cache folder of the current test's application.
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + id);
        }

        @Override
        public boolean onCreate() {
            // There is nothing to prepare; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored, so every query gets all three rows in
            // this order. Values for columns missing from the projection are dropped by
            // MatrixCursor's RowBuilder.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // _size comes from the file's length, so the files must be written before the
                // query; a missing file gives 0.
                cursor.newRow().add("_id", Long.parseLong(row[0])).add("_data", file(row[0]).getPath())
                        .add("mime_type", row[2]).add("_size", file(row[0]).length()).add("bucket_display_name", row[1]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The colour a point in the middle of the view shows once drawn. */
    private static int middle(View view) {
        // The view must be laid out first, because createBitmap throws on a width or height of
        // zero.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAlbumListsTheDevicePicturesAndHandsTheChosenOneBack() throws Exception {
        // A 40 by 30 image filled with pure red, so the middle pixel of a loaded cover equals
        // Color.RED.
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics pen = red.getGraphics();
        pen.setColor(java.awt.Color.RED);
        pen.fillRect(0, 0, 40, 30);
        for (String[] row : DeviceMedia.ROWS) {
            ImageIO.write(red, "png", DeviceMedia.file(row[0]));
            // The bytes are read once here, so each time the URI is opened the supplier returns a
            // fresh stream over the same content.
            byte[] picture = Files.readAllBytes(DeviceMedia.file(row[0]).toPath());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row[0]),
                    () -> new java.io.ByteArrayInputStream(picture));
        }
        // Registers the provider under the media authority, so MediaStore queries reach
        // DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granting both storage permissions up front lets the picker's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // a mini-app's front end asks for at most two pictures
        new LittleAppInitTask().run(); // the init task registers the host's bridge method
        // A bare activity is the context the bridge call starts the picker from.
        Activity miniApp = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<BdpHostMethodResult> answer = new AtomicReference<>();
        // The callback stores the bridge result, so answer stays null until the picker confirms.
        BdpHostMethodManager.getInstance().getHostMethod("flyfish_businessMethod").callAsync(new BdpHostMethodParams(miniApp,
                new JSONObject().put("method", "chooseImage").put("params", new JSONObject().put("maxCount", 2))), answer::set);
        // The picker is built from the intent the bridge started, so the maxCount of 2 reaches it.
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class,
                shadowOf(miniApp).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        // All three rows must appear, from both buckets, before the grid is measured.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Measuring and laying out the grid at 1080 by 1920 makes it bind rows, so
        // findViewHolderForAdapterPosition has holders to return.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // each picture shows in its cell through the app's image loader
        View cover = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover);
        // Each round advances the main looper by 100 ms, so the image loader's posted work
        // finishes before the middle pixel is sampled again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return middle(cover) == Color.RED;
        });
        assertEquals(Color.RED, middle(cover));
        // Picks the row at position 1 while the limit allows two.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The label shows the number picked over the limit: one of two.
        assertEquals("确定(1/2)", ((TextView) album.findViewById(R.id.tv_confirm)).getText().toString());
        album.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> answer.get() != null);

        assertTrue(answer.get().isSuccess());
        JSONArray images = answer.get().getData().getJSONArray("image_list");
        assertEquals(1, images.length());
        // The bridge reports each picture as a URI string, and its path is the copied file.
        File copy = new File(Uri.parse(images.getString(0)).getPath());
        // Every file holds the same PNG bytes, so this checks that the returned copy is byte for
        // byte the picture's content.
        assertArrayEquals(Files.readAllBytes(DeviceMedia.file("2").toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(album.isFinishing());
        // Runs the work that finishing the picker posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
