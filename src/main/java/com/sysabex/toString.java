/*
 * Loads and caches the SDK's models in static fields, each created once and then reused.
 * valueOf(Activity, callback) starts background loads of the anti-spoof and finger detector models
 * through getTemplates and reports TRUE once both are ready. The other getters create their model
 * lazily on the calling thread.
 */
package com.sysabex;

import android.app.Activity;

import java.util.Calendar;

final class toString {
   private static FingerDetector detector;
   protected static int pendingCount;
   private static getAttempts attemptsModel;
   private static setSpoofScore spoofModel;
   private static getHeight heightModel;

   static void valueOf(Activity activity, final com.sysabex.d.valueOf<Boolean> callback) {
      // A non-zero count means a load round is still running, so a second request returns without
      // ever calling its callback.
      if (pendingCount != 0) {
         return;
      }
      Calendar.getInstance().getTimeInMillis();
      // one pending load for each of the two models
      pendingCount = 2;
      final com.sysabex.d.valueOf onLoaded = new com.sysabex.d.valueOf() {
         @Override
         public final void values(Object result) {
            // Counts down on every completion, whether or not the model was created; with both
            // models already cached, the count goes 2, 1, 0 and the callback runs at once on the
            // caller's thread.
            --toString.pendingCount;
            if (toString.pendingCount == 0) {
               callback.values(Boolean.TRUE);
            }

         }
      };
      if (attemptsModel == null) {
         new getTemplates(activity, onLoaded).execute(new String[]{"AS"});
      } else {
         onLoaded.values(Boolean.TRUE);
      }
      if (detector == null) {
         new getTemplates(activity, onLoaded).execute(new String[]{"4F"});
         return;
      }
      onLoaded.values(Boolean.TRUE);
   }

   static FingerDetector valueOf(Activity activity) {
      if (detector == null) {
         // On failure the field stays null and null is returned, so the next call tries again.
         try {
            detector = FingerDetector.create(activity, activity.getAssets(), IdentySdk.getInstance().getLaddress());
         } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
         }
      }

      return detector;
   }

   static getAttempts getAttemptsModel(Activity activity) {
      if (attemptsModel == null) {
         try {
            attemptsModel = getAttempts.FormatException(activity, activity.getAssets(), IdentySdk.getInstance().getLaddress());
         } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
         }
      }

      return attemptsModel;
   }

   static setSpoofScore getSpoofModel(Activity activity) {
      if (spoofModel == null) {
         try {
            spoofModel = setSpoofScore.valueOf(activity, activity.getAssets(), IdentySdk.getInstance().getLaddress());
         } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
         }
      }

      return spoofModel;
   }

   static getHeight Action(Activity activity) {
      if (heightModel == null) {
         try {
            heightModel = getHeight.FormatException(activity, activity.getAssets(), IdentySdk.getInstance().getLaddress());
         } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
         }
      }

      return heightModel;
   }
}
