package com.dravorio.addictive.match.solitaire;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {
   final UnityPlayerActivity activity;

   VerifyMessageHandler(final UnityPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean handleMessage(Message msg) {
      // Only the timeout message is handled: it reports the token in msg.obj as unknown if a
      // listener is still waiting.
      if(msg.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT) {
         if(this.activity.mVerifyListener != null) {
            this.activity.mVerifyListener.onTimeout((String)msg.obj);
         }

         return false;
      } else {
         return false;
      }
   }
}
