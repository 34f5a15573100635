package com.e.b.b.c;

/**
 * Base class of the anti-debug check (valueOf); it adds nothing to it.
 */
public class Action {
}
