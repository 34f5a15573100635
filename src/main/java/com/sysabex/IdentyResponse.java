/*
 * Builds the result of a capture. fillPrintsInfo turns each captured finger region into base64
 * templates, stored per (Hand, Finger) pair, and toJson serialises that map. The constructor only
 * stores output settings; base64Flag, wsqCompression and activity feed template generation. prints
 * starts empty and is filled only by fillPrintsInfo, so getPrints and toJson see nothing before it
 * runs.
 */
package com.sysabex;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a capture: per hand and finger, the required templates as base64 text.
 */
public class IdentyResponse {

    protected final Action action;
    protected final int base64Flag;
    protected final WSQCompression wsqCompression;
    protected final IdentyEncrytion encryption;
    protected final String encryptionKey;
    protected final IdentyCustomEncryption customEncryption;
    protected final Activity activity;
    /**
     * getPrints returns this same map object, so changes a caller makes to it show up here and in
     * toJson.
     */
    private final HashMap<Pair<Hand, Finger>, FingerOutput> prints = new HashMap<>();

    IdentyResponse(Action action, int base64Flag, WSQCompression wsqCompression, IdentyEncrytion encryption,
                   String encryptionKey, IdentyCustomEncryption customEncryption, Activity activity) {
        this.action = action;
        this.base64Flag = base64Flag;
        this.wsqCompression = wsqCompression;
        this.encryption = encryption;
        this.encryptionKey = encryptionKey;
        this.customEncryption = customEncryption;
        this.activity = activity;
    }

    public final HashMap<Pair<Hand, Finger>, FingerOutput> getPrints() {
        return prints;
    }

    /**
     * Makes every required template of every captured finger, then calls back. A template type
     * mapped to null is made in the default size for every finger.
     */
    final void fillPrintsInfo(Map<Hand, Map<Finger, closeDialog>> regions,
                              HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>> requiredTemplates,
                              boolean displayResult, boolean isVerify, ArrayList<Pair<Hand, Finger>> fingers,
                              getProcessingTime callback) {
        // Stays 0 if the SDK instance throws while giving its native address, and every generator
        // call then receives 0.
        long generator = 0;
        try {
            generator = IdentySdk.getInstance().getLaddress();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        for (Map.Entry<Hand, Map<Finger, closeDialog>> hand : regions.entrySet()) {
            for (Map.Entry<Finger, closeDialog> finger : hand.getValue().entrySet()) {
                FingerOutput output = new FingerOutput();
                for (Map.Entry<Template, HashMap<Finger, ArrayList<TemplateSize>>> required : requiredTemplates.entrySet()) {
                    ArrayList<TemplateSize> sizes = new ArrayList<>();
                    // A null size map means every finger gets only DEFAULT. A map that lacks this
                    // finger leaves sizes empty, so nothing is made for that type.
                    if (required.getValue() == null) {
                        sizes.add(TemplateSize.DEFAULT);
                    } else if (required.getValue().containsKey(finger.getKey())) {
                        sizes = required.getValue().get(finger.getKey());
                    }
                    // Template types without a generator are skipped and never appear in the
                    // output.
                    if (required.getKey().getGenerator() == null)
                        continue;
                    HashMap<TemplateSize, String> made = new HashMap<>();
                    for (TemplateSize size : sizes) {
                        byte[] data = required.getKey().getGenerator().Attempt(finger.getValue(), activity, generator, size, wsqCompression);
                        // A size whose generator returns null is dropped, so made can hold fewer
                        // sizes than were asked for.
                        if (data != null)
                            made.put(size, Base64.encodeToString(data, base64Flag));
                    }
                    // Only types with at least one made template are stored in the finger's
                    // output.
                    if (!made.isEmpty())
                        output.getTemplates().put(required.getKey(), made);
                }
                // Each finger is entered even when nothing was made for it, with an empty
                // FingerOutput. A repeated pair overwrites the earlier entry.
                prints.put(new Pair<>(hand.getKey(), finger.getKey()), output);
            }
        }
        // The callback runs once after all regions are processed, including when regions is empty.
        callback.values();
    }

    public JSONObject toJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", String.valueOf(action));
            JSONObject printsJson = new JSONObject();
            for (Map.Entry<Pair<Hand, Finger>, FingerOutput> print : prints.entrySet()) {
                JSONObject templates = new JSONObject();
                for (Map.Entry<Template, HashMap<TemplateSize, String>> template : print.getValue().getTemplates().entrySet()) {
                    JSONObject sizes = new JSONObject();
                    for (Map.Entry<TemplateSize, String> size : template.getValue().entrySet()) {
                        sizes.put(size.getKey().toString(), size.getValue());
                    }
                    templates.put(template.getKey().toString(), sizes);
                }
                // The key joins the pair's two parts with an underscore, so a (LEFT, INDEX) pair
                // gives "LEFT_INDEX" when both enums print their names.
                printsJson.put(print.getKey().first + "_" + print.getKey().second, templates);
            }
            json.put("prints", printsJson);
        } catch (JSONException e) {
            // On failure the object built so far is returned, and "prints" may be missing from it.
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        return json;
    }
}
