/*
 * Validates a user-chosen upgrade file behind a content Uri, doing all work on the IO dispatcher.
 * checkUpgradeFile reads the file's display name and size from the content resolver, then reads
 * the whole file as text through readJsonFromUri and readToString to look for a marker string.
 * Errors come back to the caller as a failed Result instead of being thrown.
 */
package com.example.teyi_bt_app.util.file

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtil {
    val TAG = "FileUtil"
    /**
     * 检查所选升级文件（扩展名、大小、内容标识），返回是否可用及提示信息
     */
    suspend fun checkUpgradeFile(context: Context, uri: Uri?): Result<Pair<Boolean, String>> = withContext(Dispatchers.IO) {
        runCatching {
            // Each failed check overwrites this, so when several fail only the last one's message
            // is returned.
            var correctMessage = ""
            // Starts true, so a null cursor or one with no rows skips every check and yields
            // (true, "").
            var flag = true
            // A null uri throws here, and runCatching turns that into a failed Result.
            val cursor: Cursor? = context.contentResolver.query(uri!!, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {


                val displayName: String? = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                val fileSize: Int = cursor.getInt(cursor.getColumnIndex(OpenableColumns.SIZE))


                cursor.close()

                // 1：检查是否为.bin文件
                if (!displayName!!.endsWith(".bin")) {
                    flag = false
                    correctMessage = "Please select a file ending with \".bin\"."
                }

                // 2：检查文件大小小于192KB
                val fileSizeKB = fileSize / 1000
                // Integer division by 1000: 192999 bytes gives 192 and passes, while 193000 gives
                // 193 and is rejected.
                if (fileSizeKB > 192) {
                    // 超出限制
                    flag = false
                    correctMessage = "Please select a file smaller than 192kb."
                }

                val resultJson = readJsonFromUri(context, uri)
                if (resultJson.isSuccess) {
                    val resultString = resultJson.getOrThrow()

                    if(resultString.contains("dragino_6601_ota")){
                        Log.d(TAG, "contains(\"dragino_6601_ota\"")
                    }else{
                        flag = false
                        correctMessage = "Please select the correct upgrade file."
                    }
                }

                // The labelled return leaves the whole withContext block, so a read error replaces
                // the Pair result.
                resultJson.onFailure { error ->
                    // 读取失败时直接返回该错误
                    return@withContext Result.failure(error)
                }
            }

            Pair(flag, correctMessage)
        }
    }

    /**
     * 读取Uri内容（带错误处理）
     */
    suspend fun readJsonFromUri(context: Context, uri: Uri?): Result<String> = withContext(Dispatchers.IO) {
        try {
            val stream = context.contentResolver.openInputStream(uri)
                ?: return@withContext Result.failure(IOException("无法打开输入流"))
            stream.use { Result.success(it.readToString()) }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 扩展函数：以指定字符集读取流的全部内容
     */
    private fun InputStream.readToString(charset: Charset = Charset.defaultCharset()): String {
        // Closing the reader also closes the wrapped stream.
        return BufferedReader(InputStreamReader(this, charset)).use { it.readText() }
    }
}
