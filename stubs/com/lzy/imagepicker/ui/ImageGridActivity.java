// Stand-in for the lzy ImagePicker fork's ImageGridActivity: hands on to the system picker and returns the chosen images.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ImagePicker picker = ImagePicker.getInstance();
            // Unlike the library, which can send a single pick on to its own crop screen, this
            // activity returns every pick uncropped.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode() && picker.getSelectLimit() > 1);
            startActivityForResult(intent, REQUEST_SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int limit = Math.max(1, ImagePicker.getInstance().getSelectLimit());
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && items.size() < limit; i++) {
                    items.add(toItem(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                items.add(toItem(data.getData()));
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private ImageItem toItem(Uri uri) {
        ImageItem item = new ImageItem();
        item.uri = uri;
        item.mimeType = getContentResolver().getType(uri);
        // Width and height stay 0, addTime is the time of the pick, and path is set only for file
        // URIs, whereas the library fills these fields from the media store.
        item.addTime = System.currentTimeMillis();
        if ("file".equals(uri.getScheme())) {
            item.path = uri.getPath();
            item.name = uri.getLastPathSegment();
            return item;
        }
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int size = cursor.getColumnIndex(OpenableColumns.SIZE);
                item.name = name >= 0 ? cursor.getString(name) : null;
                item.size = size >= 0 ? cursor.getLong(size) : 0;
            }
        } catch (RuntimeException e) {
            item.name = uri.getLastPathSegment();
        }
        return item;
    }
}
