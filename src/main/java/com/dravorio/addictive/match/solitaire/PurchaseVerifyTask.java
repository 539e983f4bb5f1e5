package com.dravorio.addictive.match.solitaire;

import com.dravorio.addictive.match.solitaire.api.ServerApi;
import com.dravorio.addictive.match.solitaire.billing.PurchaseVerifyListener;

import sdk.common.base.util.BackgroundTask;

/**
 * Asks the server to verify a purchase off the main thread, then reports the outcome to the
 * listener.
 */
class PurchaseVerifyTask extends BackgroundTask<Void, Void, i.a.c.e_2> {
   final String productId;
   final String purchaseToken;
   final int verifyType;
   final UnityPlayerActivity activity;
   final PurchaseVerifyListener listener;

   PurchaseVerifyTask(final UnityPlayerActivity unityplayeractivity, final int verifyType, final String productId, final String purchaseToken, final PurchaseVerifyListener listener) {
      this.activity = unityplayeractivity;
      this.verifyType = verifyType;
      this.productId = productId;
      this.purchaseToken = purchaseToken;
      this.listener = listener;
   }

   @Override
   protected i.a.c.e_2 doInBackground(Void... params) {
      ServerApi helper = new ServerApi(this.activity);
      // The verify type is sent as its decimal text, so 1 becomes "1".
      i.a.c.e_2 responseObj = helper.verifyPurchase(String.valueOf(this.verifyType), this.productId, this.purchaseToken);
      return responseObj;
   }

   @Override
   protected void onPostExecute(i.a.c.e_2 result) {
      super.onPostExecute(result);
      // Both codes start at -1 so a missing response, missing "data" or parse error can be told
      // apart from a real server answer.
      int state = -1;
      int  consumptionState = -1;
      if(result != null) {
         try {
            i.a.c.e_2 data = result.d("data");
            if(data != null) {
               // Type 1 reads "consumptionState"; type 2 reads "paymentState"; other types read
               // nothing.
               if(this.verifyType== 1) {
                  int stat = data.c("consumptionState");
                  consumptionState = stat;
               } else if(this.verifyType == 2) {
                  int stat = data.c("paymentState");
                  state = stat;
               }
            }
         } catch (i.a.c.c_2 e) {
            e.printStackTrace();
         }
      }

      // Cancels the pending 5000 timeout message so the handler does not also report an unknown
      // result.
      this.activity.mVerifyHandler.removeMessages(5000);
      if(this.listener != null) {
         if(this.verifyType == 1) {
            // For type 1, 0 is success, -1 (no answer) is unknown, and any other value is a
            // failure.
            if(consumptionState== 0) {
               this.listener.onVerifySuccess(this.purchaseToken, consumptionState);
            }
            else if(consumptionState== -1){
               this.listener.onVerifyUnknown(this.purchaseToken);
            } else {
               this.listener.onVerifyFailed(this.purchaseToken, consumptionState);
            }
         } else if(this.verifyType == 2) {
            // For type 2, payment states 1 and 2 succeed, 0 is unknown, and anything else,
            // including -1, fails; consumptionState stays -1 here.
            if(state != 2 && state != 1) {
               if(state== 0) {
                  this.listener.onVerifyUnknown(this.purchaseToken);
               } else {
                  this.listener.onVerifyFailed(this.purchaseToken, consumptionState);
               }
            } else {
               this.listener.onVerifySuccess(this.purchaseToken, consumptionState);
            }
         }

         // Cleared only when a listener was given, so a later timeout message cannot report the
         // same purchase again.
         this.activity.mVerifyListener = null;
      }

   }
}
