package com.sysabex;

/**
 * Marks that templates are encrypted with the key given to IdentySdk.setEncryption.
 */
public interface IdentyEncrytion {
}
