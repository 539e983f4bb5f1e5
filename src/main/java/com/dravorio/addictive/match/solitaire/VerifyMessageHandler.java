package com.dravorio.addictive.match.solitaire;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {
   final UnityPlayerActivity activity;

   VerifyMessageHandler(final UnityPlayerActivity unityplayeractivity) {
      this.activity = unityplayeractivity;
   }

   @Override
   public boolean handleMessage(Message msg) {
      // Only message code 1 is handled: it reports the token in msg.obj as unknown if a listener
      // is still waiting.
      if(msg.what == 1) {
         if(this.activity.mVerifyListener != null) {
            this.activity.mVerifyListener.onTimeout((String)msg.obj);
         }

         return false;
      } else {
         return false;
      }
   }
}
