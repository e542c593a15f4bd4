/*
 * Shows three kinds of alert dialogs (a message with an OK button, a two-button confirmation, and
 * a list) from string and icon resource ids, each through its own static builder. A builder is
 * reused only while the caller passes the very same Context object and is rebuilt otherwise, and
 * every call re-applies title, message and buttons before show() creates a fresh dialog. Any
 * failure while building or showing is printed and replaced by a long toast with an error string,
 * so callers never see an exception.
 */
package com.LorneTia.notes.LifeReminder.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.LorneTia.notes.LifeReminder.R;

public class AlertDialogWindow {


    /**
     * Cached builders, one per dialog kind; each keeps the Context it was made with, which the
     * show methods compare by reference rather than with equals.
     */
    private static AlertDialog.Builder alertDialogBuilderMessage;
    private static AlertDialog.Builder alertDialogBuilderConfirm;
    private static AlertDialog.Builder alertDialogBuilderList;

    public static void showMessage(Context context, int title_id_res, int message_id_res, int icon_id_res, Exception ex) {
        try {
            // Setup that never changes (not cancelable, an OK button that just cancels) is done
            // once per builder, so only a new Context repeats it.
            if (alertDialogBuilderMessage == null || alertDialogBuilderMessage.getContext() != context) {
                alertDialogBuilderMessage = new AlertDialog.Builder(context);
                alertDialogBuilderMessage.setCancelable(false)
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

            }
            alertDialogBuilderMessage.setTitle(context.getResources().getString(title_id_res))
                    .setIcon(icon_id_res)
                    .setMessage(context.getResources().getString(message_id_res) + ". " + (ex == null ? "" : ex.getMessage()));
            alertDialogBuilderMessage.show();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, R.string.error_OpenAlertDialog,Toast.LENGTH_LONG).show();
        }
    }

    public static void showConfirmMessage(Context context, int title_id_res, int message_id_res, int negative_btn_str_res, int positive_btn_str_res,
                                          DialogInterface.OnClickListener positive_listener, DialogInterface.OnClickListener negative_listener) {
        try {
            if (alertDialogBuilderConfirm == null || alertDialogBuilderConfirm.getContext() != context) {
                alertDialogBuilderConfirm = new AlertDialog.Builder(context);
            }
            alertDialogBuilderConfirm.setTitle(title_id_res)
                    .setMessage(context.getResources().getString(message_id_res));
            // Without a negative listener the negative button just cancels the dialog; the
            // positive listener is passed through as given.
            if (negative_listener == null)
                alertDialogBuilderConfirm.setNegativeButton(negative_btn_str_res, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
            else
                alertDialogBuilderConfirm.setNegativeButton(negative_btn_str_res, negative_listener);
            alertDialogBuilderConfirm.setPositiveButton(positive_btn_str_res, positive_listener);
            alertDialogBuilderConfirm.show();
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, R.string.error_OpenAlertDialog,Toast.LENGTH_LONG).show();
        }
    }

    public static void showList(Context context, int title_id_res, String[] items, int icon_id_res, int negative_btn_str_res, int positive_btn_str_res,
                                DialogInterface.OnClickListener positive_listener, DialogInterface.OnClickListener negative_listener) {
        try {
            if (alertDialogBuilderList == null || alertDialogBuilderList.getContext() != context)
                alertDialogBuilderList = new AlertDialog.Builder(context);
            alertDialogBuilderList.setTitle(title_id_res)
                    .setIcon(icon_id_res);
            // Row taps and the positive button share positive_listener; its which argument is the
            // row index for a tap and DialogInterface.BUTTON_POSITIVE for the button, which is how
            // it can tell them apart.
            alertDialogBuilderList.setItems(items, positive_listener);
            if (negative_listener == null)
                alertDialogBuilderList.setNegativeButton(negative_btn_str_res, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
            else
                alertDialogBuilderList.setNegativeButton(negative_btn_str_res, negative_listener);
            alertDialogBuilderList.setPositiveButton(positive_btn_str_res, positive_listener);
            alertDialogBuilderList.show();
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, R.string.error_OpenAlertDialog,Toast.LENGTH_LONG).show();
        }
    }



}
