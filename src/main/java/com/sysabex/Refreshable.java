/*
 * Declares one argument-free refresh callback with no result.
 */
package com.sysabex;

interface Refreshable {
      void refresh();
}
