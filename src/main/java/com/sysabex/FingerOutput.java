package com.sysabex;

import com.sysabex.enums.Template;

import java.util.HashMap;

/**
 * The templates of one finger: template type, then size, then the template as base64 text.
 */
public final class FingerOutput {
    private final HashMap<Template, HashMap<TemplateSize, String>> templates = new HashMap<>();

    public final HashMap<Template, HashMap<TemplateSize, String>> getTemplates() {
        return templates;
    }
}
