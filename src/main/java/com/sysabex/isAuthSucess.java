/*
 * Callback type with two methods: one takes a boolean success flag, the other a JSON object.
 */
package com.sysabex;

import org.json.JSONObject;

public interface isAuthSucess {

    void FormatException(boolean success);

    void Action(JSONObject json);

}
