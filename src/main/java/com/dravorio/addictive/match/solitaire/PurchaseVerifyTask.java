/*
 * Sends a purchase token to the server for verification on a background thread, then, on the UI
 * thread, maps the server's state to one callback on the listener. Before calling back it removes
 * the activity's pending timeout message for this token, and afterwards it clears the activity's
 * mVerifyListener so a later timeout message finds no listener to notify.
 */
package com.dravorio.addictive.match.solitaire;

import android.os.AsyncTask;

import com.dravorio.addictive.match.solitaire.api.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseVerifyTask extends AsyncTask<Void, Void, JSONObject> {
   final String productId;
   final String purchaseToken;
   final int verifyType;
   final UnityPlayerActivity activity;
   final PurchaseManager.PurchaseCallback listener;

   PurchaseVerifyTask(final UnityPlayerActivity activity, final int verifyType, final String productId, final String purchaseToken, final PurchaseManager.PurchaseCallback listener) {
      this.activity = activity;
      this.verifyType = verifyType;
      this.productId = productId;
      this.purchaseToken = purchaseToken;
      this.listener = listener;
   }

   @Override
   protected JSONObject doInBackground(Void... params) {
      ServerApi helper = new ServerApi(this.activity);
      return helper.verifyPurchase(String.valueOf(this.verifyType), this.productId, this.purchaseToken);
   }

   @Override
   protected void onPostExecute(JSONObject result) {
      super.onPostExecute(result);
      // Both states start at -1, which survives when the result is null or a JSONException is
      // thrown for a missing "data" object or field.
      int state = -1;
      int  consumptionState = -1;
      if(result != null) {
         try {
            JSONObject data = result.getJSONObject("data");
            if(data != null) {
               if(this.verifyType== 1) {
                  consumptionState = data.getInt("consumptionState");
               } else if(this.verifyType == 2) {
                  state = data.getInt("paymentState");
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // Cancels this purchase's pending timeout message (its obj is the token) so the handler does
      // not also report an unknown result.
      this.activity.mVerifyHandler.removeMessages(UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT, this.purchaseToken);
      if(this.listener != null) {
         // Type 1 reads consumptionState: 0 gives onResult, -1 (no usable answer) gives onTimeout,
         // and any other value gives onCheating.
         if(this.verifyType == 1) {
            if(consumptionState== 0) {
               this.listener.onResult(this.purchaseToken, consumptionState);
            }
            else if(consumptionState== -1){
               this.listener.onTimeout(this.purchaseToken);
            } else {
               this.listener.onCheating(this.purchaseToken, consumptionState);
            }
         } else if(this.verifyType == 2) {
            // Type 2 reads paymentState: 1 or 2 gives onResult, 0 gives onTimeout, and anything
            // else, including -1 from a failed request, gives onCheating. For example, a null
            // result leaves state -1, which leads to onCheating.
            if(state != 2 && state != 1) {
               if(state== 0) {
                  this.listener.onTimeout(this.purchaseToken);
               } else {
                  this.listener.onCheating(this.purchaseToken, consumptionState);
               }
            } else {
               this.listener.onResult(this.purchaseToken, consumptionState);
            }
         }

         this.activity.mVerifyListener = null;
      }

   }
}
