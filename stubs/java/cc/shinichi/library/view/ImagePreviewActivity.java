// Working replacement for ImagePreview's full-screen activity, written from this project's callers (views built in code).
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A swipeable pager of the pictures (extras: list, index), each zoomable; an optional close button finishes
 * and an optional download button saves the current picture under Pictures/ImagePreview.
 */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_LIST = "imageList";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_CLOSE = "showCloseButton";
    public static final String EXTRA_DOWN = "showDownButton";
    private ArrayList<String> images;
    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_LIST);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(this);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                PhotoView view = new PhotoView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each page loads the given address directly, with no thumbnail shown first and no
                // button for loading the original, both of which the library's preview offers.
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into((PhotoView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0), false);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        if (getIntent().getBooleanExtra(EXTRA_CLOSE, false)) {
            root.addView(button("✕", v -> finish()), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        if (getIntent().getBooleanExtra(EXTRA_DOWN, true)) {
            root.addView(button("下载", v -> download()), new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }

    private TextView button(String text, android.view.View.OnClickListener listener) {
        TextView button = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextSize(18);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(listener);
        return button;
    }

    /** Loads the current picture as a bitmap and writes it as a JPEG file; a toast tells the outcome. */
    private void download() {
        // The picture is fetched again through Glide, not taken from the page already shown, so a
        // picture that cannot be loaded gives the failure toast.
        Glide.with(this).asBitmap().load(images.get(pager.getCurrentItem())).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Writes straight into the public Pictures folder and never asks for storage
                // permission, unlike the library's activity, which requests write permission
                // before downloading.
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImagePreview");
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                boolean saved = false;
                if (dir.isDirectory() || dir.mkdirs()) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(ImagePreviewActivity.this, saved ? "已保存到 " + file.getAbsolutePath() : "保存失败",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
