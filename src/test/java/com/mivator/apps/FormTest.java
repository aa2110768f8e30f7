/*
 * Drives the identity form and the photo upload screen under Robolectric. The first test shows the
 * form refusing to advance with a toast while the role or a field is missing. It then picks roles
 * by scrolling the three-row picker, and on a complete form sees UpdateActivity started and the
 * form finishing. The second test registers a media provider and runs the camera and gallery paths
 * through their crop requests. It fills the first picture view from a cropped JPEG, then submits
 * to get the confirmation dialog, the stored preference and the finishing screen.
 */
package com.mivator.apps;

import static com.mivator.apps.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivator.apps.UI.Main.Home.ShenFenActivity;
import com.mivator.apps.UI.Main.Home.UpdateActivity;
import com.mivator.apps.utils.ChoosePictureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The identity form, its role picker, and the photo upload. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    @Test
    public void anIncompleteFormStaysWithAToastAndACompleteOneOpensTheUpload() {
        ShenFenActivity activity = Robolectric.buildActivity(ShenFenActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_name)).setText("王明");
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13800000000");
        // Name and phone are filled but no role has been picked yet, so the submit must be
        // refused.
        activity.findViewById(R.id.tv_down).performClick();
        assertEquals("请将资料填写完整", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal keeps the user on the form.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Zero rows down confirms the row centred when the picker opens; one row down confirms the
        // next one.
        pick(activity, 0);
        assertEquals("经销商", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        pick(activity, 1);
        assertEquals("供货商", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.ed_phone)).setText("");
        // Cleared so the next assertion reads a toast raised by this click, not the earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_down).performClick();
        assertEquals("请将资料填写完整", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_down).performClick();
        assertEquals(UpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The form finishes itself once the upload screen is started.
        assertTrue(activity.isFinishing());
    }

    /** Opens the role picker, scrolls it down by rows and confirms. */
    private static void pick(Activity activity, int rowsDown) {
        activity.findViewById(R.id.ll_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idled so the picker lays out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView picker = dialog.findViewById(R.id.rv_state);
        // Three visible rows; SelectAdapter's blank row comes before the items, so the first item
        // sits in the middle when the picker opens.
        assertEquals(3, picker.getChildCount());
        // Scrolling by whole row heights, for example 1 × the row height, brings the next item to
        // the middle, where the snap helper settles it.
        picker.smoothScrollBy(0, rowsDown * picker.getChildAt(0).getHeight());
        // Two seconds of main-looper time let the smooth scroll and its snap finish before confirm
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPhotoTakenOrPickedIsCroppedIntoTheTappedViewAndTheFormIsSubmitted() throws Exception {
        // Registers Media under the media authority so the app's MediaStore queries and calls
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请将资料填写完整", ShadowToast.getTextOfLatestToast());

        chooseIn(activity, R.id.iv_pic_1, R.id.tv_three);
        // The third sheet button starts nothing; it only closes the sheet.
        assertNull(shadow.getNextStartedActivityForResult());

        chooseIn(activity, R.id.iv_pic_1, R.id.tv_one);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result has no data Intent, so the app must find the picture through the Uri
        // it set up before opening the camera.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop reads the file Uri that openCamera stored in the static field.
        assertEquals(ChoosePictureUtils.imageUri, crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Writes what a crop app would, a 48x48 red JPEG, to the output Uri the crop was asked to
        // fill.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        ImageView first = activity.findViewById(R.id.iv_pic_1);
        // Waits until the view holds a bitmap decoded from the cropped file.
        until(() -> first.getDrawable() instanceof BitmapDrawable);

        chooseIn(activity, R.id.iv_pic_2, R.id.tv_two);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A content Uri under the media authority; Media.query answers it with path.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        String path = new File(activity.getCacheDir(), "photo.jpg").getPath();
        Media.path = path;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        // The picked photo is resolved to its file path, and the crop reads a file Uri of that
        // path.
        assertEquals(Uri.fromFile(new File(path)), shadow.getNextStartedActivityForResult().intent.getData());
        // A provider that has no path for the photo: nothing to crop.
        Media.path = null;
        chooseIn(activity, R.id.iv_pic_2, R.id.tv_two);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNull(shadow.getNextStartedActivityForResult());

        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13800000000");
        // With a phone entered after the pictures, submitting shows the review dialog instead of
        // the toast.
        activity.findViewById(R.id.tv_login).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("已提交，请等待工作人员审核", ((TextView) hint.findViewById(R.id.tv_msg)).getText().toString());
        // The dialog's button stores "ok" under index and finishes the screen, as the checks that
        // follow show.
        hint.findViewById(R.id.tv_positive).performClick();
        assertFalse(hint.isShowing());
        // Read from the same config file that PreferencesUtil.saveIndex writes.
        assertEquals("ok", activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("index", null));
        assertTrue(activity.isFinishing());
    }

    /** Taps the picture view, then a button of the sheet that it offers; the sheet closes. */
    private static void chooseIn(Activity activity, int picture, int button) {
        activity.findViewById(picture).performClick();
        // The sheet is the newest dialog because the tap just opened it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
    }

    /**
     * The device's media store: the camera's file: Uri is scanned into a content Uri (the app
     * targets 22), and a picked photo's content Uri is answered with its file path, if it has
     * one.
     */
    public static class Media extends ContentProvider {
        /**
         * Static so the test body can change what the provider answers, since Robolectric creates
         * the provider instance.
         */
        static String path;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and the single value fills the first one, so
            // it answers a query for one path column; with path null the cursor has no rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // true reports a successful start; the provider has no state to load.
            return true;
        }

        /**
         * Only query and call are used by the screens under test, so the remaining operations
         * return nothing.
         */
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
}
