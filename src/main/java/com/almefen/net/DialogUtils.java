/*
 * Static helpers that build an AlertDialog from a Context and show it at once. The message dialog
 * has one button that just cancels it. The two confirm dialogs pass the positive click to the
 * caller's listener, and their negative button cancels through one of the package's cancel
 * listeners. Each call makes a fresh Builder and dialog, so no state is kept between calls.
 * Because show() runs inside each call, callers must be on the UI thread.
 */
package com.almefen.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public final class DialogUtils
{
    // ----------------------------------------------------------------------
    // public methods
    // ----------------------------------------------------------------------

    /**
     * 显示一个提示对话框
     * 
     * @param context
     * @param title
     * @param message
     */
    public static void showMessageDialog(Context context, String title, String message)
    {
        // The only button is the negative one, so clicking it cancels the dialog and no caller
        // code runs.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton("确定", new CancelPromptListener()).show();
    }

    /**
     * 显示一个确认对话框
     * 
     * @param context
     * @param title
     * @param message
     * @param okListenr
     */
    public static void showConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener okListenr)
    {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", okListenr).setNegativeButton("取消", new CancelButtonListener()).show();
    }

    /**
     * 显示一个确认对话框，需要自定义确定按钮的文字
     * 
     * @param context
     * @param title
     * @param message
     * @param okButtonText
     * @param okListenr
     */
    public static void showCustomConfirmDialog(Context context, String title, String message, String okButtonText,
            DialogInterface.OnClickListener okListenr)
    {
        // Same as showConfirmDialog except that okButtonText supplies the positive label.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okButtonText, okListenr)
                .setNegativeButton("取消", new CancelDialogListener()).show();
    }

}
