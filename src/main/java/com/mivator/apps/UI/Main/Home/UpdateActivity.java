/*
 * Collects two pictures and a phone number for an identity check, then marks the check as
 * submitted. Tapping either picture sets index to choose which view to fill and offers the camera
 * or the album. The result comes back to onActivityResult, which sends the image to the system
 * crop screen through cutImg. The cropped file at cut_picture_path is loaded into the view chosen
 * by index, and both fields survive recreation through the saved state. Submitting needs only a
 * non-empty phone field; confirming the dialog saves a flag through PreferencesUtil and closes the
 * screen.
 */
package com.mivator.apps.UI.Main.Home;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.apps.R;
import com.mivator.apps.UI.Basic.BasicActivity;
import com.mivator.apps.UI.View.BottomDialog;
import com.mivator.apps.UI.View.MyDialog;
import com.mivator.apps.utils.ChoosePictureUtils;
import com.mivator.apps.utils.ImageTool;
import com.mivator.apps.utils.PreferencesUtil;

import com.bumptech.glide.Glide;
import f.a.a.a.a_2;

import java.io.File;

public class UpdateActivity extends BasicActivity {
    /**
     * Which picture is being replaced: 1 for iv_pic_1, 0 for iv_pic_2. It is read when the crop
     * result arrives.
     */
    private int index;
    private TextView tv_title;
    private EditText ed_phone;
    private ImageView iv_pic_1, iv_pic_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        if (savedInstanceState != null) {
            // Restores the target view and crop path, because this activity may be destroyed and
            // recreated while the camera or crop screen is open.
            index = savedInstanceState.getInt("index");
            cut_picture_path = savedInstanceState.getString("cut_picture_path");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        setBarHeight();
        setBlackTextStatusBar(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("身份验证");
        tv_title = (TextView) findViewById(R.id.tv_title);

        ed_phone = (EditText) findViewById(R.id.ed_phone);
        iv_pic_1 = (ImageView) findViewById(R.id.iv_pic_1);
        iv_pic_2 = (ImageView) findViewById(R.id.iv_pic_2);
        iv_pic_1.setOnClickListener(this);
        iv_pic_2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        BottomDialog face = null;
        switch (v.getId()) {
            case R.id.iv_pic_1:
                // Set before the chooser opens, because the later crop result only knows its
                // target through this field.
                index = 1;
                face = new BottomDialog(this).builder().setOneButton(getString(R.string.camera_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePictureUtils.openCamera(UpdateActivity.this);
                    }
                })
                        .setTwoButton(getString(R.string.gallery_upload), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChoosePictureUtils.openAlbum(UpdateActivity.this);
                            }
                        })
                        .setThreeButton(getString(R.string.cancel), null);
                face.show();
                break;
            case R.id.iv_pic_2:
                index = 0;
                face = new BottomDialog(this).builder().setOneButton(getString(R.string.camera_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePictureUtils.openCamera(UpdateActivity.this);
                    }
                })
                        .setTwoButton(getString(R.string.gallery_upload), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChoosePictureUtils.openAlbum(UpdateActivity.this);
                            }
                        })
                        .setThreeButton(getString(R.string.cancel), null);
                face.show();

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                // Only the phone field is checked; the pictures are not required to submit.
                if (TextUtils.isEmpty(ed_phone.getText().toString())) {
                    showToast("请将资料填写完整");
                } else {
                    new MyDialog(this).builder().setTitle(getString(R.string.hint)).setMsg("已提交，请等待工作人员审核", R.color.black).setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored only when the user confirms the dialog, and then
                            // the screen closes.
                            PreferencesUtil.saveIndex(UpdateActivity.this, "ok");
                            finish();
                        }
                    }).show();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChoosePictureUtils.ALBUM) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content Uri to a file path through the DATA column, then
                    // turns that path back into a Uri for cropping.
                    Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
                    if (c == null) {
                        return;
                    }
                    // An empty cursor, or a provider without the DATA column or value, gives no
                    // path, and nothing is cropped.
                    boolean found = c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String imagePath = found && columnIndex >= 0 ? c.getString(columnIndex) : null;
                    if (imagePath == null) {
                        c.close();
                        return;
                    }
                    Uri path_uri = ImageTool.getUriByPath(this, imagePath);
                    // The cursor has already been read, so it is closed before the crop starts.
                    c.close();
                    cutImg(path_uri);
                }
            } else if (requestCode == ChoosePictureUtils.CAMERA) {
                // Uses the Uri held in ChoosePictureUtils for the camera shot. cutImg returns
                // early if that Uri is null.
                cutImg(ChoosePictureUtils.imageUri);

            } else if (requestCode == ChoosePictureUtils.CUT_PHOTO) {
                // Loads from cut_picture_path, which cutImg sets; it and index are kept in the
                // saved state if the activity is recreated meanwhile.
                Glide.with(this).load(cut_picture_path).into(index == 0 ? iv_pic_2 : iv_pic_1);


            }
        }
    }

    private String cut_picture_path;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
        outState.putString("cut_picture_path", cut_picture_path);
    }

    /**
     * Starts the system crop screen on a picture and records where its output will go.
     * onActivityResult handles the CUT_PHOTO result.
     */
    private void cutImg(Uri uri) {
        if (uri == null)
            return;
        // Set before the crop starts, so onActivityResult and onSaveInstanceState both see the
        // same path.
        cut_picture_path = a_2.b + "/" + a_2.b();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cut_picture_path)));
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        // Together with the 1:1 aspect, requests a square JPEG of 480 by 480 pixels, scaled up if
        // the source is smaller.
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        //将剪切的图片保存到目标Uri中
        intent.putExtra("return-data", false);
        // Because return-data is false, the result carries no bitmap. That is why the CUT_PHOTO
        // branch ignores data and loads the file at cut_picture_path.
        startActivityForResult(intent, ChoosePictureUtils.CUT_PHOTO);
    }

    private int path = 1;
}
