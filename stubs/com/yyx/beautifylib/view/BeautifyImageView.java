// Stands in for BeautifyLib's editing view (served by no registry here), the view behind
// biv_picture_edit in activity_hb: an image with texts and stickers laid over it, an optional
// crop to a CropImageView.CropMode ratio, saved as a PNG.
package com.yyx.beautifylib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BeautifyImageView extends View {

    // A text or a sticker; its centre is kept as a fraction of the canvas size.
    private static class Item {
        String text;
        int color;
        Drawable sticker;
        float cx;
        float cy;
    }

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private boolean editable = true;
    private boolean cropEnabled;
    private boolean finished;
    private CropImageView.CropMode cropMode;

    public BeautifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    /** Whether the newest text or sticker is framed as the one being edited. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    /** Shows or hides the crop frame; the chosen crop stays until cancelCrop. */
    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void setCropMode(CropImageView.CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void cancelCrop() {
        cropMode = null;
        invalidate();
    }

    /** A finished image is drawn without frames. */
    public void setFinished(boolean finished) {
        this.finished = finished;
        invalidate();
    }

    public void addText(String text, int color) {
        Item item = newItem();
        item.text = text;
        item.color = color;
        invalidate();
    }

    public void addSticker(int drawableRes) {
        Item item = newItem();
        item.sticker = getContext().getDrawable(drawableRes);
        invalidate();
    }

    // New items start near the centre, each a step further down-right so they do not cover each other.
    private Item newItem() {
        Item item = new Item();
        item.cx = item.cy = 0.3f + 0.1f * (items.size() % 5);
        items.add(item);
        return item;
    }

    /**
     * Draws the image, texts and stickers into a bitmap of the view's size (the image's when the
     * view is not laid out), cut to the crop ratio if one is chosen, and writes it as a PNG in the
     * app's Pictures folder. Returns the file's absolute path, or null when writing fails.
     */
    public String saveImage() {
        int width = getWidth() > 0 ? getWidth() : image != null ? image.getWidth() : 1;
        int height = getHeight() > 0 ? getHeight() : image != null ? image.getHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap), width, height);
        if (cropMode != null) {
            Rect crop = cropRect(width, height);
            bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        drawContent(canvas, width, height);
        if (finished) {
            return;
        }
        if (editable && !items.isEmpty()) {
            Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(2);
            frame.setColor(0xFFFFFFFF);
            frame.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
            canvas.drawRect(bounds(items.get(items.size() - 1), width, height), frame);
        }
        if (cropEnabled && cropMode != null) {
            Rect crop = cropRect(width, height);
            Paint shade = new Paint();
            shade.setColor(0x99000000);
            canvas.drawRect(0, 0, width, crop.top, shade);
            canvas.drawRect(0, crop.bottom, width, height, shade);
            canvas.drawRect(0, crop.top, crop.left, crop.bottom, shade);
            canvas.drawRect(crop.right, crop.top, width, crop.bottom, shade);
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
            border.setColor(0xFFFFFFFF);
            canvas.drawRect(crop, border);
        }
    }

    // The image fills the canvas (centre-cropped to its shape), then the items in the order added.
    private void drawContent(Canvas canvas, int width, int height) {
        if (image != null) {
            float scale = Math.max(width / (float) image.getWidth(), height / (float) image.getHeight());
            int srcWidth = Math.round(width / scale);
            int srcHeight = Math.round(height / scale);
            int left = (image.getWidth() - srcWidth) / 2;
            int top = (image.getHeight() - srcHeight) / 2;
            canvas.drawBitmap(image, new Rect(left, top, left + srcWidth, top + srcHeight),
                    new Rect(0, 0, width, height), paint);
        }
        for (Item item : items) {
            RectF box = bounds(item, width, height);
            if (item.sticker != null) {
                item.sticker.setBounds(Math.round(box.left), Math.round(box.top),
                        Math.round(box.right), Math.round(box.bottom));
                item.sticker.draw(canvas);
            } else {
                textPaint(item, width, height);
                canvas.drawText(item.text, box.centerX(), box.bottom - paint.descent(), paint);
            }
        }
    }

    private void textPaint(Item item, int width, int height) {
        paint.setColor(item.color);
        paint.setTextSize(Math.min(width, height) * 0.1f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    // Texts measure at a tenth of the shorter side; stickers fit a square of three tenths of it.
    private RectF bounds(Item item, int width, int height) {
        float cx = item.cx * width;
        float cy = item.cy * height;
        float w;
        float h;
        if (item.sticker != null) {
            float side = Math.min(width, height) * 0.3f;
            int iw = item.sticker.getIntrinsicWidth();
            int ih = item.sticker.getIntrinsicHeight();
            float ratio = iw > 0 && ih > 0 ? iw / (float) ih : 1f;
            w = ratio >= 1 ? side : side * ratio;
            h = ratio >= 1 ? side / ratio : side;
        } else {
            textPaint(item, width, height);
            w = paint.measureText(item.text);
            h = paint.descent() - paint.ascent();
        }
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    // The largest rectangle of the crop ratio centred in the canvas.
    private Rect cropRect(int width, int height) {
        int cropWidth = width;
        int cropHeight = width * cropMode.height / cropMode.width;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * cropMode.width / cropMode.height;
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }
}
