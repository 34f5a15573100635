package com.sysabex;

/**
 * Output size of a template: the default finger width, or 15 percent less or more.
 */
public enum TemplateSize {
    DEFAULT,
    DEFAULT_MINUS_15,
    DEFAULT_PLUS_15
}
