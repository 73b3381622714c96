/*
 * Gives static helpers that rebuild a database file from numbered asset pieces, show an exit
 * confirmation dialog wired to an ExitCallback, and show a centered short toast. The dialog's
 * confirm button reaches the callback through PositiveClickListener, while the cancel button's
 * listener does nothing.
 */
package com.lanridor.sotejoke.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Toast;

import com.lanridor.sotejoke.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DialogUtils {
    public static SQLiteDatabase database;

    /**
     * 将assets文件夹下的数据库 复制到files文件夹下
     *
     * @param context
     * @throws java.io.IOException
     */
    public static void copyDatabase(Context context) throws IOException {
        OutputStream os = new FileOutputStream("/data/data/com.lanridor.sotejoke/files/soteJokes.db");
        // Pieces are appended in index order 0 through 6 into one output stream, so this order
        // decides the byte layout of the resulting file.
        for (int i = 0; i < 7; i++) {
            InputStream is = context.getAssets().open("soteJokes.db.WinmendSp" + i);
            byte[] buffer = new byte[1024];
            int length;// length是一次读取byte的个数
            // read returns -1 at the end of a piece, which ends the loop; only the first length
            // bytes are written, because the last read is usually partial, e.g. 300 of 1024.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            is.close();
        }
        os.close();
    }

    /**
     * 显示退出对话框，标题、提示文字和确定按钮文字固定使用退出相关的字符串资源
     *
     * @param context  Context 显示对话框的Activity
     * @param title    未使用
     * @param info     未使用
     * @param sureText 未使用
     * @param cancelText 未使用
     * @param callback 点击确定时回调
     */
    public static void showExitDialog(Context context, int title, int info, int sureText, int cancelText, ExitCallback callback) {
        new AlertDialog.Builder(context).setTitle(R.string.main_exit).setMessage(R.string.main_exit_tips)
                .setPositiveButton(R.string.common_sure, new PositiveClickListener(callback))
                .setNegativeButton(R.string.common_cancel, new NegativeClickListener(callback)).create().show();
    }


    /**
     * 打开一个Toast，居中短时显示
     *
     * @param context 上下文
     * @param text    提示文字
     * @param length  未使用，始终为短时显示
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String text, int length) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Offsets of 0 keep the toast exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
