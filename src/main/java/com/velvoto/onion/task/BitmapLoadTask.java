/*
 * Loads an image from a content URI in the background, capped at maxSize pixels on its longer side
 * (2160 unless given). decodeSampled first decodes only the bounds to pick a coarse sample factor,
 * then decodes again with that factor. It then builds one Matrix that scales down to the cap and
 * rotates by the EXIF orientation, and copies the bitmap through it. Each failure is printed and
 * absorbed: a failed decode yields null, and a failed transform returns the decoded bitmap
 * unchanged.
 */
package com.velvoto.onion.task;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.media.ExifInterface;

import com.velvoto.onion.App;
import com.velvoto.onion.util.FileUtils;

import java.io.InputStream;

public class BitmapLoadTask extends AsyncTask<Object, Object, Bitmap> {
     private int maxSize = 2160;
     private Uri uri;

     public BitmapLoadTask(Uri uri) {
          this.uri = uri;
     }

     public BitmapLoadTask(Uri uri, int maxSize) {
          this.uri = uri;
          this.maxSize = maxSize;
     }

     private static Bitmap decodeSampled(Uri uri, int suggestSize) {
          ContentResolver resolver = App.getContext().getContentResolver();
          InputStream input = null;
          Bitmap bitmap = null;
          try {
               input = resolver.openInputStream(uri);
               final BitmapFactory.Options options = new BitmapFactory.Options();
               // This is a bounds-only pass: no pixels are allocated, and only outWidth and
               // outHeight are filled.
               options.inJustDecodeBounds = true;
               BitmapFactory.decodeStream(input, null, options);
               if (options.outWidth > suggestSize || options.outHeight > suggestSize) {
                    // Integer division gives a coarse factor. For example, 5000x3000 with a cap of
                    // 2160 gives max(2, 1) = 2, so the decode is about 2500x1500, and the Matrix
                    // below finishes the scaling.
                    options.inSampleSize = Math.max(options.outWidth / suggestSize, options.outHeight / suggestSize);
               }
               options.inJustDecodeBounds = false;
               // The bounds pass consumed the stream, so a second stream is opened for the real
               // decode.
               FileUtils.closeQuietly(input);
               input = resolver.openInputStream(uri);
               bitmap = BitmapFactory.decodeStream(input, null, options);
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               FileUtils.closeQuietly(input);
          }
          if (bitmap == null) {
               return null;
          }
          // Scale down to the size limit and rotate by the EXIF orientation
          try {
               Matrix matrix = new Matrix();
               int width = bitmap.getWidth();
               int height = bitmap.getHeight();
               // Continuing the example, 2500x1500 gives min(0.864, 1.44) = 0.864, which is about
               // 2160x1296. Taking the smaller ratio keeps the aspect ratio and fits both sides.
               if (width > suggestSize || height > suggestSize) {
                    float wRatio = suggestSize / (float) bitmap.getWidth();
                    float hRatio = suggestSize / (float) bitmap.getHeight();
                    float scale = Math.min(wRatio, hRatio);
                    matrix.postScale(scale, scale);
               }
               ExifInterface exifInterface = null;
               try {
                    // Read from the URI's stream, which the finally below closes. If it cannot be
                    // read, the exception is caught and the image keeps its decoded orientation.
                    input = resolver.openInputStream(uri);
                    exifInterface = new ExifInterface(input);
               } catch (Exception e1) {
                    e1.printStackTrace();
               }
               if (exifInterface != null) {
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // The rotation is appended after the scale. Any other orientation value adds
                    // no rotation.
                    switch (orientation) {
                         case ExifInterface.ORIENTATION_ROTATE_90:
                              matrix.postRotate(90);
                              break;
                         case ExifInterface.ORIENTATION_ROTATE_180:
                              matrix.postRotate(180);
                              break;
                         case ExifInterface.ORIENTATION_ROTATE_270:
                              matrix.postRotate(270);
                              break;
                    }
               }
               // If this throws, the catch keeps the earlier decoded bitmap, so the result is
               // neither scaled nor rotated.
               bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               FileUtils.closeQuietly(input);
          }
          return bitmap;
     }

     @Override
     protected Bitmap doInBackground(Object[] params) {
          return decodeSampled(uri, maxSize);
     }
}
