/*
 * Decodes the image behind a URI into a Bitmap, either at full size or scaled down toward a
 * requested size. Both public methods open a read-only ParcelFileDescriptor through the context's
 * ContentResolver and decode from it. Each closes the descriptor in a finally block and returns
 * null on null arguments, a null descriptor or a missing file. The resized path decodes twice on
 * one descriptor: first bounds only, then pixels using a sample size from calculateInSampleSize.
 */
package com.example.teyi_bt_app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * URI 转 Bitmap 转换工具类
 * 用于将各种URI（文件、内容提供者、相册等）转换为Bitmap对象
 */
public class UriToBitmapConverter
{
    private static final String TAG = "UriToBitmapConverter";

    /**
     * 将URI转换为Bitmap
     *
     * @param context 上下文对象
     * @param uri     要转换的URI
     * @return 转换后的Bitmap，失败时返回null
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri)
    {
        // Checked first because getContentResolver would be called on a null context.
        if (context == null || uri == null)
        {
            Log.e(TAG, "Context or URI is null");
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try
        {
            // 打开文件描述符
            parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            // openFileDescriptor can return null rather than throw, so this is treated as a
            // failure like a missing file.
            if (parcelFileDescriptor == null)
            {
                Log.e(TAG, "Failed to open ParcelFileDescriptor");
                return null;
            }

            // The return value is computed before the finally block closes the descriptor, so
            // decoding always finishes while the descriptor is still open.
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // 解码Bitmap
            return BitmapFactory.decodeFileDescriptor(fileDescriptor);
        } catch (FileNotFoundException e)
        {
            // Only FileNotFoundException is caught here, because BitmapFactory reports an
            // undecodable image by returning null.
            Log.e(TAG, "File not found: " + e.getMessage());
            return null;
        } finally
        {
            // 关闭文件描述符
            if (parcelFileDescriptor != null)
            {
                try
                {
                    parcelFileDescriptor.close();
                } catch (IOException e)
                {
                    Log.e(TAG, "Error closing ParcelFileDescriptor: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 将URI转换为Bitmap（带压缩功能）
     *
     * @param context   上下文对象
     * @param uri       要转换的URI
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 转换后的Bitmap，失败时返回null
     */
    public static Bitmap getResizedBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight)
    {
        if (context == null || uri == null)
        {
            Log.e(TAG, "Context or URI is null");
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try
        {
            // 打开文件描述符
            parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null)
            {
                Log.e(TAG, "Failed to open ParcelFileDescriptor");
                return null;
            }

            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            // 首先只解码Bitmap边界，不加载到内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set, the decode call returns null and only fills outWidth and
            // outHeight, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // 计算采样率
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // This must be reset before the second call, or that decode would again return only
            // the bounds.
            options.inJustDecodeBounds = false;

            // 使用计算出的采样率解码Bitmap
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (FileNotFoundException e)
        {
            Log.e(TAG, "File not found: " + e.getMessage());
            return null;
        } finally
        {
            // 关闭文件描述符
            if (parcelFileDescriptor != null)
            {
                try
                {
                    parcelFileDescriptor.close();
                } catch (IOException e)
                {
                    Log.e(TAG, "Error closing ParcelFileDescriptor: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 计算采样率，用于压缩图片
     *
     * @param options   Bitmap选项对象
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // 原始图片高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A value of 1 means no downsampling and is returned unchanged when the image already fits
        // within the requested size.
        int inSampleSize = 1;

        // Example: a 4000x3000 image with a 1000x1000 request gives halves of 2000 and 1500. Both
        // are at least 1000, so the size doubles to 2. Then 1500/2=750 is below 1000 and the loop
        // stops, decoding at 2000x1500.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算最大采样率，同时保持高度和宽度大于请求高度和宽度
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                // Doubling keeps the value a power of two, and the loop stops before the halved
                // size would drop below the request.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
