// Stand-in for PictureSelector's picker screen: lists the image files in the device's pictures folder (newest first) and returns the chosen ones, up to the maximum, as LocalMedia. Each chosen image is copied, downscaled and JPEG-compressed when compress is on and centre-cropped when a crop aspect ratio is given. Cancelling returns no data.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_CROP_X = "crop_x";
    static final String EXTRA_CROP_Y = "crop_y";
    private static final int COMPRESS_MAX_SIDE = 1280;

    private final List<File> mFiles = new ArrayList<>();
    private ListView mListView;
    private TextView mTitleView;
    private boolean mSingle;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSingle = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        mMax = mSingle ? 1 : getIntent().getIntExtra(EXTRA_MAX, 9);
        // Scans only the public Pictures folder, recursively and by file extension, instead of the
        // library's media-store query over all albums; entries show as file names, not thumbnails.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.getName());
        }

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView = new TextView(this);
        mTitleView.setGravity(Gravity.CENTER);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<File> chosen = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        chosen.add(mFiles.get(checked.keyAt(i)));
                    }
                }
                finishWith(chosen);
            }
        });
        bar.addView(cancel);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);

        mListView = new ListView(this);
        mListView.setAdapter(new ArrayAdapter<>(this, mSingle ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setChoiceMode(mSingle ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSingle) {
                    finishWith(Collections.singletonList(mFiles.get(position)));
                    return;
                }
                if (mListView.getCheckedItemCount() > mMax) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateTitle();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateTitle();
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                mFiles.add(file);
            }
        }
    }

    private void updateTitle() {
        if (mFiles.isEmpty()) {
            mTitleView.setText("没有图片");
        } else {
            mTitleView.setText(mSingle ? "选择图片" : "已选 " + mListView.getCheckedItemCount() + "/" + mMax);
        }
    }

    private void finishWith(List<File> files) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (File file : files) {
            result.add(new LocalMedia(process(file)));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    /** Path of the processed copy, or of the original when nothing is asked or it cannot be decoded. */
    private String process(File file) {
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        int cropX = getIntent().getIntExtra(EXTRA_CROP_X, 0);
        int cropY = getIntent().getIntExtra(EXTRA_CROP_Y, 0);
        boolean crop = cropX > 0 && cropY > 0;
        if (!compress && !crop) {
            return file.getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Compression is only power-of-two downsampling, stopping once one more halving would
        // bring the long side below 1280 px (a 4000 px image decodes at 2000 px), then JPEG
        // quality 80, not the library's own compressor.
        while (compress && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file.getPath();
        }
        // Cropping takes the largest centred region of the given ratio with no crop screen shown,
        // unlike the library, which opens an interactive one; a 2000x1500 image at 1:1 keeps
        // 1500x1500 starting 250 px from the left.
        if (crop) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int cropWidth = Math.max(1, Math.min(width, height * cropX / cropY));
            int cropHeight = Math.max(1, Math.min(height, width * cropY / cropX));
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        }
        try {
            File out = File.createTempFile("picture_", ".jpg", getCacheDir());
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, stream);
            } finally {
                stream.close();
            }
            return out.getPath();
        } catch (IOException e) {
            return file.getPath();
        }
    }
}
