/*
 * Dialog callback for a GameApp. On confirm it starts a new download when downloadType is 1; for
 * any other type it resumes the task, calling prepareResume first when downloadType is 3. Cancel
 * closes the dialog and dismiss does nothing.
 */
package com.mivaro.gameunion.service.downloadmgr;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class GameAppDialogListener implements DialogCallback {
   final GameApp app;
   final ConfirmDialog dialog;

   GameAppDialogListener(GameApp app, ConfirmDialog dialog) {
      this.app = app;
      this.dialog = dialog;
   }

   @Override
public final void onCancel() {
      this.dialog.cancel();
   }

   @Override
public final void onConfirm() {
      if(this.app.downloadType == 1) {
         this.app.startDownloadTask();
      } else {
         if(this.app.downloadType == 3) {
            this.app.prepareResume();
         }

         this.app.resumeTask();
      }

   }

   @Override
public final void onDismiss() {
   }
}
