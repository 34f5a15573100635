/*
 * Builds the verify response from per-hand, per-finger results. For each hand it stores whether
 * ResultEvaluator judged that hand's fingers a SUCCESS, plus the captureAction text of one finger
 * as enrollment meta. Both maps use the hand's string form as key. toJson adds the per-hand flags
 * under "verify_result" on top of the base class's JSON. The getters return the maps themselves,
 * so a caller that changes them changes this response.
 */
package com.sysabex;

import android.app.Activity;
import android.content.Context;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VerifyIdentyResponse extends IdentyResponse {

    /**
     * Any verdict other than SUCCESS, such as RETAKE or UNSUCCESS, is stored as false.
     */
    protected HashMap<String, Boolean> verifyResult = new HashMap<>();
    protected HashMap<String, String> enrollMeta = new HashMap<>();

    VerifyIdentyResponse(Map<Hand, Map<Finger, closeDialog>> results, Action action,
                         int fingersQuantity, WSQCompression wsqCompression, IdentyEncrytion encrytion,
                         String uid, IdentyCustomEncryption encryption, 
                         Activity activity) {
        super(action, fingersQuantity, wsqCompression, encrytion, uid, encryption, activity);

        for (Map.Entry<Hand, Map<Finger, closeDialog>> fingerDataMap : results.entrySet()) {

            Hand hand = fingerDataMap.getKey();
            valueOf verify = ResultEvaluator.evaluate(fingerDataMap.getValue());
            verifyResult.put(hand.toString(), verify.equals(valueOf.SUCCESS));
            // Each hand needs at least one finger whose data is a match result (getCaptureClass). The
            // meta comes from whichever finger the map returns first.
            getCaptureClass fingerData = (getCaptureClass) fingerDataMap.getValue().get(
                    fingerDataMap.getValue().keySet().toArray()[0]);
            // A null text is stored as an empty string, so each hand present gets a non-null meta
            // value.
            enrollMeta.put(hand.toString(), fingerData.captureAction.getText() == null ? "" : fingerData.captureAction.getText());
        }
    }

    public final HashMap<String, String> getEnrollMeta() {
        return enrollMeta;
    }

    public final HashMap<String, Boolean> getResult() {
        return verifyResult;
    }

    @Override
    public final JSONObject toJson(Context context){
        JSONObject results = super.toJson(context);
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is logged and the base JSON is still returned, possibly
        // without verify_result; otherwise a hand judged SUCCESS appears in it as true.
        try {
            for (Map.Entry<String, Boolean> stringStringEntry : verifyResult.entrySet()) {
                jsonObject.put(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            results.put("verify_result", jsonObject);
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }
        return results;
    }

}
